/*
 * Backs a province, city and district picker on three cascading wheels, with names, zipcodes and
 * ids read from province_data.xml. loadData builds the province array and the lookup maps.
 * initWheels shows provinces and cascades through updateCities and updateDistricts, and onChanged
 * repeats the cascade for the wheel that moved. Each update copies the current selection into the
 * public name and id fields. City and district lookups go through areaKey, so equal names under
 * different parents stay apart. The wheel fields must be set before initWheels or setListeners
 * runs.
 */
package com.obnelia.cultural.services.view;

import android.app.Activity;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obnelia.cultural.services.bean.CityModel;
import com.obnelia.cultural.services.bean.DistrictModel;
import com.obnelia.cultural.services.bean.ProvinceModel;
import com.obnelia.cultural.services.util.AreaXmlHandler;
import com.obnelia.cultural.services.wheel.OnWheelChangedListener;
import com.obnelia.cultural.services.wheel.WheelView;
import com.obnelia.cultural.services.wheel.adapters.ArrayWheelAdapter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 地区选择器
 */
public class ProvincePickerPopup extends PopupWindow implements OnWheelChangedListener {
    protected WheelView provinceWheel;
    protected WheelView cityWheel;
    protected WheelView districtWheel;
    protected LinearLayout container;
    protected String[] provinceNames;
    protected Map<String, String[]> provinceToCities = new HashMap<>(); //省 -> 市名称
    protected Map<String, String[]> cityToDistricts = new HashMap<>();  //省+市 -> 区县名称
    protected Map<String, String> districtToZipcode = new HashMap<>();  //邮编
    public String selectedDistrict = "";    //区县
    /** The chosen province, city and district, under the names the callers read. */
    public String provinceName;
    public String cityName;
    public String districtName;
    public String selectedProvince;         //省
    public String selectedCity;             //市
    protected Activity activity;

    /**
     * All three ids start at 0, which is also the value the update methods store when a composite
     * key has no id.
     */
    public int cityId;          //市ID
    public int districtId;      //区县ID
    public int provinceId;      //省ID

    protected Map<String, Integer> districtIds = new HashMap<>();
    protected Map<String, Integer> cityIds = new HashMap<>();
    protected Map<String, Integer> provinceIds = new HashMap<>();

    /**
     * Replaced by the parser's list when loadData succeeds.
     */
    List<ProvinceModel> provinces = new ArrayList<>();

    /**
     * cityLists gets one city list per province; districtLists gets one district list per city,
     * flattened across all provinces in file order. Example: a first province with 2 cities and a
     * second with 3 give 2 and 5 entries, with the second province's first city at index 2.
     */
    ArrayList<List<CityModel>> cityLists = new ArrayList<>();
    ArrayList<List<DistrictModel>> districtLists = new ArrayList<>();


    public ProvincePickerPopup(Activity activity, View.OnClickListener clickListener) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Reads province_data.xml into name arrays, zipcodes and id maps. City ids and district data
     * are keyed by province, city and district name, the rest by name; a repeated key keeps its
     * last value.
     */
    protected void loadData() {
        // Any exception or error while reading is printed; maps already filled stay as they are,
        // and the maps are never cleared between calls.
        AssetManager asset = activity.getAssets();
        try {
            InputStream ins = asset.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            AreaXmlHandler handler = new AreaXmlHandler();
            sp.parse(ins, handler);
            ins.close();

            // 获取解析出来的数据
            provinces = handler.getProvinces();
            Log.i("Tag", "===========" + provinces.toString());
            // This preselects the first entry at each level and its districtId. A first city
            // without districts leaves the district unselected.
            if (provinces != null && !provinces.isEmpty()) {
                selectedProvince = provinces.get(0).getName();
                List<CityModel> cities = provinces.get(0).getCityList();
                if (cities != null && !cities.isEmpty()) {
                    selectedCity = cities.get(0).getName();
                    List<DistrictModel> districts = cities.get(0).getDistrictList();
                    if (districts != null && !districts.isEmpty()) {
                        selectedDistrict = districts.get(0).getName();
                        districts.get(0).getZipcode();
                        districtId = districts.get(0).getId();
                    }
                }
            }

            // The first pass only gathers the per-province and per-city lists into cityLists and
            // districtLists. The name array and keyed maps are built in the second pass.
            provinceNames = new String[provinces.size()];
            for (int i = 0; i < provinces.size(); i++) {
                ProvinceModel model = provinces.get(i);
                String name = model.getName();
                int id = model.getId();
                int upId = model.getUpId();
                List<CityModel> cityList = model.getCityList();
                cityLists.add(cityList);
                for (int j = 0; j < cityList.size(); j++) {
                    String name1 = cityList.get(j).getName();
                    int id1 = cityList.get(j).getId();
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    districtLists.add(districtList);
                }
            }

            for (int i = 0; i < provinces.size(); i++) {
                provinceNames[i] = provinces.get(i).getName();
                provinceIds.put(provinces.get(i).getName(), provinces.get(i).getId());

                List<CityModel> cities = provinces.get(i).getCityList();
                String[] cityNames = new String[cities.size()];
                for (int j = 0; j < cities.size(); j++) {
                    cityNames[j] = cities.get(j).getName();
                    // Example: city C under province P is stored as "P|C", and a district D in it
                    // as "P|C|D" in the zipcode and id maps below.
                    cityIds.put(areaKey(provinces.get(i).getName(), cityNames[j]), cities.get(j).getId());

                    List<DistrictModel> districts = cities.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districts.size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districts.size()];

                    for (int k = 0; k < districts.size(); k++) {
                        DistrictModel districtModel = new DistrictModel(districts.get(k).getName(), districts.get(k).getZipcode());
                        districtToZipcode.put(areaKey(provinces.get(i).getName(), cityNames[j], districts.get(k).getName()), districts.get(k).getZipcode());
                        districtIds.put(areaKey(provinces.get(i).getName(), cityNames[j], districts.get(k).getName()), districts.get(k).getId());

                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    cityToDistricts.put(areaKey(provinces.get(i).getName(), cityNames[j]), distrinctNameArray);
                }
                provinceToCities.put(provinces.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            System.out.println(e);
        }
    }

    protected void initWheels() {
        loadData();
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<>(activity, provinceNames));
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        updateCities();
        updateDistricts();
    }

    protected void setListeners() {
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
    }

    /**
     * Looks up the second wheel's index in the current province's city array. A missing or empty
     * array gives a blank city name instead of an index lookup.
     */
    protected void updateDistricts() {
        int pos = cityWheel.getCurrentItem();
        String[] cityNameArray = provinceToCities.get(selectedProvince);
        selectedCity = cityNameArray == null || cityNameArray.length == 0 ? "" : cityNameArray[pos];
        // A name missing from cityIds, such as the blank row, sets cityId to 0.
        Integer city = cityIds.get(areaKey(selectedProvince, selectedCity));
        cityId = city == null ? 0 : city;
        String[] districtNameArray = cityToDistricts.get(areaKey(selectedProvince, selectedCity));
        // A city missing from cityToDistricts or without districts shows a single blank row.
        if (districtNameArray == null || districtNameArray.length == 0) {
            districtNameArray = new String[]{""};
        }
        ArrayWheelAdapter<String> districtAdapter = new ArrayWheelAdapter<>(activity, districtNameArray);
        districtWheel.setViewAdapter(districtAdapter);
        // The third wheel goes back to its first row, and selectedDistrict, the zipcode lookup and
        // districtId all follow that row.
        districtWheel.setCurrentItem(0);
        String[] strings = districtNameArray;
        selectedDistrict = strings[0];
        String zipcode = districtToZipcode.get(areaKey(selectedProvince, selectedCity, selectedDistrict));
        // A district missing from districtIds, such as the blank row, sets districtId to 0.
        Integer district = districtIds.get(areaKey(selectedProvince, selectedCity, selectedDistrict));
        districtId = district == null ? 0 : district;
        // Copies the selection into the caller-visible fields; this runs after every province or
        // city change.
        provinceName = selectedProvince;
        cityName = selectedCity;
        districtName = selectedDistrict;
    }

    /**
     * provinceId is unboxed from provinceIds, so the name at the wheel's index must have received
     * an id in loadData.
     */
    protected void updateCities() {
        int pos = provinceWheel.getCurrentItem();
        selectedProvince = provinceNames[pos];
        provinceId = provinceIds.get(selectedProvince);
        String[] cities = provinceToCities.get(selectedProvince);
        if (cities == null || cities.length == 0) {
            cities = new String[]{""};
        }
        ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<>(activity, cities);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(0);
        updateDistricts();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province or city change cascades downward. A district change keeps province and city,
        // reads newValue as the index into the district array for the current "province|city" key,
        // and refreshes districtId and districtName only.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        } else if (wheel == districtWheel) {
            String[] districts = cityToDistricts.get(areaKey(selectedProvince, selectedCity));
            selectedDistrict = districts == null || districts.length == 0 ? "" : districts[newValue];
            String zipcode = districtToZipcode.get(areaKey(selectedProvince, selectedCity, selectedDistrict));
            Integer district = districtIds.get(areaKey(selectedProvince, selectedCity, selectedDistrict));
            districtId = district == null ? 0 : district;
            districtName = selectedDistrict;
        }
    }

    /**
     * Joins names with "|". For example, areaKey("P", "C") gives "P|C", and a blank city gives
     * "P|".
     */
    private static String areaKey(String... names) {
        return TextUtils.join("|", names);
    }
}
