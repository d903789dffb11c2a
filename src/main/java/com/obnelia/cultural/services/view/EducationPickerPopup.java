/*
 * Backs a three-wheel cascading picker whose data comes from education_data.xml in the app's
 * assets. loadData parses the file with AreaXmlHandler into a first-tier name array and maps keyed
 * by name. initWheels shows the first tier and cascades: a first-wheel change rebuilds the lower
 * two wheels through updateCities, and a second-wheel change rebuilds the third through
 * updateDistricts. The three wheel fields must be assigned before initWheels or setListeners runs.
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

public class EducationPickerPopup extends PopupWindow implements OnWheelChangedListener {
    protected WheelView provinceWheel;
    protected WheelView cityWheel;
    protected WheelView districtWheel;
    protected LinearLayout container;
    protected String[] provinceNames;
    protected Map<String, String[]> cityMap = new HashMap();
    protected Map<String, String[]> districtMap = new HashMap();
    protected Map<String, String> zipcodeMap = new HashMap();
    public String selectedDistrict = "";
    /** The chosen education (the first-tier name), under the name the callers read. */
    public String selectedEducation;
    public String selectedProvince;
    public String selectedCity;
    protected Activity activity;

    public EducationPickerPopup(Activity activity, View.OnClickListener clickListener) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Parses the whole asset on each call and adds to the existing maps without clearing them. Any
     * exception or error along the way is printed, and the array and maps stay as far as they were
     * filled.
     */
    protected void loadData() {
        AssetManager asset = activity.getAssets();
        try {
            InputStream ins = asset.open("education_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            AreaXmlHandler handler = new AreaXmlHandler();
            sp.parse(ins, handler);
            ins.close();

            // 获取解析出来的数据
            List<ProvinceModel> provinces = handler.getProvinces();

            // Preselects the first entry of each tier so the selected fields hold names before any
            // wheel moves; each level stops at an empty or null list.
            if (provinces != null && !provinces.isEmpty()) {
                selectedProvince = provinces.get(0).getName();
                List<CityModel> cities = provinces.get(0).getCityList();
                if (cities != null && !cities.isEmpty()) {
                    selectedCity = cities.get(0).getName();
                    List<DistrictModel> districts = cities.get(0).getDistrictList();
                    if (districts != null && !districts.isEmpty()) {
                        selectedDistrict = districts.get(0).getName();
                        districts.get(0).getZipcode();
                    }
                }
            }

            // provinceNames keeps file order, which is the order the first wheel shows and the
            // index updateCities reads back.
            provinceNames = new String[provinces.size()];
            for (int i = 0; i < provinces.size(); i++) {
                provinceNames[i] = provinces.get(i).getName();
                List<CityModel> cities = provinces.get(i).getCityList();
                String[] cityNames = new String[cities.size()];
                for (int j = 0; j < cities.size(); j++) {
                    cityNames[j] = cities.get(j).getName();
                    List<DistrictModel> districts = cities.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districts.size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districts.size()];
                    for (int k = 0; k < districts.size(); k++) {
                        DistrictModel districtModel = new DistrictModel(districts.get(k).getName(), districts.get(k).getZipcode());
                        // Zipcodes are keyed by third-tier name only. When one name appears under
                        // two cities, the later one wins, because HashMap.put replaces the earlier
                        // value.
                        zipcodeMap.put(districts.get(k).getName(), districts.get(k).getZipcode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    // districtMap is keyed by second-tier name alone, so a city name repeated
                    // under another first-tier entry keeps only the last list read.
                    districtMap.put(cityNames[j], distrinctNameArray);
                }
                cityMap.put(provinces.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            System.out.println(e);
        }
    }

    /**
     * Runs loadData, then sets up the wheels top-down. updateCities already ends in
     * updateDistricts, so the call after it rebuilds the third wheel again from the same
     * second-wheel index 0.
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
     * Uses the second wheel's index in the current first-tier entry's name array, so
     * selectedProvince must already match the first wheel. The third wheel is reset to index 0,
     * and selectedDistrict follows that row.
     */
    protected void updateDistricts() {
        int pCurrent = cityWheel.getCurrentItem();
        selectedCity = cityMap.get(selectedProvince)[pCurrent];
        String[] distrinctArray = districtMap.get(selectedCity);
        // A city with no entry or no districts gets one blank row instead of an empty wheel.
        if (distrinctArray == null || distrinctArray.length == 0) {
            distrinctArray = new String[]{""};
        }
        ArrayWheelAdapter<String> districtAdapter = new ArrayWheelAdapter<>(activity, distrinctArray);
        districtWheel.setViewAdapter(districtAdapter);
        districtWheel.setCurrentItem(0);
        selectedDistrict = distrinctArray[0];
        String zipcode = zipcodeMap.get(selectedDistrict);
        // Set from the first tier only, so it changes only when the first wheel does; moving the
        // lower wheels rewrites it with the same value.
        selectedEducation = selectedProvince;
    }

    /**
     * Turns the first wheel's index into a name and shows that name's second-tier list, or one
     * blank row when the name has no entry. It then resets the second wheel to 0 and cascades into
     * updateDistricts.
     */
    protected void updateCities() {
        int pCurrent = provinceWheel.getCurrentItem();
        selectedProvince = provinceNames[pCurrent];
        String[] cityNames = cityMap.get(selectedProvince);
        if (cityNames == null) {
            cityNames = new String[]{""};
        }
        ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<>(activity, cityNames);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(0);
        updateDistricts();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Wheels are told apart by identity. A change on a higher wheel rebuilds every wheel below
        // it. A third-wheel change only updates selectedDistrict, using newValue as the index into
        // the current city's list.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        } else if (wheel == districtWheel) {
            String[] districts = districtMap.get(selectedCity);
            selectedDistrict = districts == null || districts.length == 0 ? "" : districts[newValue];
            String zipcode = zipcodeMap.get(selectedDistrict);
        }
    }
}
