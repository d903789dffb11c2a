/*
 * Backs a three-wheel cascading picker fed from job_data.xml, keeping an id for each name at every
 * tier. loadData fills a first-tier name array plus name maps and id maps keyed by name.
 * initWheels shows the first tier and cascades through updateCities and updateDistricts, and
 * onChanged repeats that cascade for whichever wheel moved. The wheel fields must be set before
 * initWheels or setListeners is called.
 */
package com.obnelia.cultural.services.view;

import android.app.Activity;
import android.content.res.AssetManager;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 从 job_data.xml 加载三级联动数据的选择弹窗
 */
public class JobPickerPopup extends PopupWindow implements OnWheelChangedListener {
    protected WheelView provinceWheel;
    protected WheelView cityWheel;
    protected WheelView districtWheel;
    protected LinearLayout container;
    protected String[] provinceNames;
    protected Map<String, String[]> cityMap = new HashMap<>();
    protected Map<String, String[]> districtMap = new HashMap<>();
    protected Map<String, String> zipcodeMap = new HashMap<>();
    public String selectedDistrict = "";
    public String selectedProvince;
    public String selectedCity;
    protected Activity activity;
    /**
     * Id of the current second-tier entry, looked up in cityIds by name each time updateDistricts
     * runs.
     */
    public int selectedCityId;
    /** The chosen job (the second tier) and its id, under the names the callers read. */
    public String jobName;
    public int jobId;
    /**
     * One id map per tier, keyed by name alone. A name that appears twice in its tier keeps the id
     * of its last occurrence.
     */
    protected Map<String, Integer> districtIds = new HashMap<>();
    protected Map<String, Integer> cityIds = new HashMap<>();
    protected Map<String, Integer> provinceIds = new HashMap<>();


    public JobPickerPopup(Activity activity, View.OnClickListener clickListener) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Parses the asset and adds to the maps without clearing them. Any exception or error is
     * printed, leaving the array and maps as far as they were filled.
     */
    protected void loadData() {
        AssetManager asset = activity.getAssets();
        try {
            InputStream ins = asset.open("job_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            AreaXmlHandler handler = new AreaXmlHandler();
            sp.parse(ins, handler);
            ins.close();

            // 获取解析出来的数据
            List<ProvinceModel> provinces = handler.getProvinces();

            // Preselects the first name at each tier before any wheel moves; each level stops at
            // an empty or null list.
            if (provinces != null && !provinces.isEmpty()) {
                selectedProvince = provinces.get(0).getName();
                List<CityModel> cities = provinces.get(0).getCityList();
                if (cities != null && !cities.isEmpty()) {
                    selectedCity = cities.get(0).getName();
                    List<DistrictModel> districts = cities.get(0).getDistrictList();
                    if (districts != null && !districts.isEmpty()) {
                        selectedDistrict = districts.get(0).getName();
                        districts.get(0).getZipcode();
                        districts.get(0).getId();
                    }
                }
            }

            provinceNames = new String[provinces.size()];
            for (int i = 0; i < provinces.size(); i++) {
                provinceNames[i] = provinces.get(i).getName();
                // Ids come straight from the parsed models. These maps are what later turn a
                // wheel's selected name back into an id.
                provinceIds.put(provinces.get(i).getName(), provinces.get(i).getId());
                List<CityModel> cities = provinces.get(i).getCityList();
                String[] cityNames = new String[cities.size()];
                for (int j = 0; j < cities.size(); j++) {
                    cityNames[j] = cities.get(j).getName();
                    cityIds.put(cities.get(j).getName(), cities.get(j).getId());
                    List<DistrictModel> districts = cities.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districts.size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districts.size()];
                    for (int k = 0; k < districts.size(); k++) {
                        DistrictModel districtModel = new DistrictModel(districts.get(k).getName(), districts.get(k).getZipcode());
                        zipcodeMap.put(districts.get(k).getName(), districts.get(k).getZipcode());
                        // Example: two third-tier entries both named X, under different cities,
                        // with ids 5 and 9 in file order leave districtIds mapping X to 9, so a
                        // lookup for either returns 9.
                        districtIds.put(districts.get(k).getName(), districts.get(k).getId());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    districtMap.put(cityNames[j], distrinctNameArray);
                }
                cityMap.put(provinces.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            System.out.println(e);
        }
    }

    /**
     * Loads data, then builds the wheels top-down. updateCities already ends in updateDistricts,
     * so the extra call rebuilds the third wheel from the same second-wheel index 0.
     */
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
     * Turns the second wheel's index into a name and an id. The id lookup unboxes an Integer into
     * an int field, so every second-tier name must have been put into cityIds by loadData.
     */
    protected void updateDistricts() {
        int pos = cityWheel.getCurrentItem();
        selectedCity = cityMap.get(selectedProvince)[pos];
        selectedCityId = cityIds.get(selectedCity);
        String[] districtNameArray = districtMap.get(selectedCity);
        // A missing or empty district list becomes one blank row, so the third wheel is never
        // empty and index 0 stays valid.
        if (districtNameArray == null || districtNameArray.length == 0) {
            districtNameArray = new String[]{""};
        }
        ArrayWheelAdapter<String> districtAdapter = new ArrayWheelAdapter<>(activity, districtNameArray);
        districtWheel.setViewAdapter(districtAdapter);
        districtWheel.setCurrentItem(0);
        String[] strings = districtNameArray;
        selectedDistrict = strings[0];
        String zipcode = zipcodeMap.get(selectedDistrict);
        // A district name missing from districtIds gives a null id.
        Integer districtId = districtIds.get(selectedDistrict);
        jobName = selectedCity;
        jobId = selectedCityId;
    }

    /**
     * Resolves the first wheel's index to a name and shows that name's second-tier list, or one
     * blank row when it has none. It then resets the second wheel to 0 and cascades into
     * updateDistricts.
     */
    protected void updateCities() {
        int pos = provinceWheel.getCurrentItem();
        selectedProvince = provinceNames[pos];
        int proId = provinceIds.get(selectedProvince);
        String[] cities = cityMap.get(selectedProvince);
        if (cities == null) {
            cities = new String[]{""};
        }
        ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<>(activity, cities);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(0);
        updateDistricts();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A first- or second-wheel change rebuilds the wheels below it and so refreshes jobName
        // and jobId. A third-wheel change only moves selectedDistrict, using newValue as the index
        // into the current city's list.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        } else if (wheel == districtWheel) {
            String[] districts = districtMap.get(selectedCity);
            selectedDistrict = districts == null || districts.length == 0 ? "" : districts[newValue];
            String zipcode = zipcodeMap.get(selectedDistrict);
            Integer districtId = districtIds.get(selectedDistrict);
        }
    }
}
