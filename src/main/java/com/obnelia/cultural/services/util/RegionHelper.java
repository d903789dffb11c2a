/*
 * Resolves a display name from three numeric ids by reading an XML asset. Each call reads and
 * parses the whole file with SAX into province, city and district models through AreaXmlHandler.
 * getRegionName joins the province, city and district names; getJobName uses the first id only to
 * pick the top level and joins the city and district names. Errors are printed and the name built
 * so far is returned.
 */
package com.obnelia.cultural.services.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.obnelia.cultural.services.bean.CityModel;
import com.obnelia.cultural.services.bean.DistrictModel;
import com.obnelia.cultural.services.bean.ProvinceModel;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class RegionHelper {
    public static String getRegionName(Context baseContext, int provinceIds, int cid,
                                       int did) {
        AssetManager assetManager = baseContext.getAssets();
        // If nothing matches, or the asset cannot be opened or parsed, the result stays "".
        String regionName = "";

        try {
            InputStream inputStream = assetManager
                    .open("province_data.xml");

            SAXParserFactory factory = SAXParserFactory
                    .newInstance();

            SAXParser parser = factory.newSAXParser();

            AreaXmlHandler areaHandler = new AreaXmlHandler();

            parser.parse(inputStream, areaHandler);
            inputStream.close();

            List<ProvinceModel> provinceList = areaHandler.getProvinces();
            for (int i = 0; i < provinceList.size(); i++) {
                ProvinceModel province = provinceList.get(i);
                // Example: ids (1, 2, 3) matching names "A", "B", "C" give "A B C". If the city id
                // does not match, the result is "A". The loops keep scanning after a match, so a
                // repeated province id resets the name and a repeated city or district id appends
                // again.
                if (provinceIds == province.getId()) {
                    regionName = province.getName();
                    List<CityModel> cities = province.getCityList();
                    for (int j = 0; j < cities.size(); j++) {
                        CityModel city = cities.get(j);
                        if (cid == city.getId()) {
                            regionName = regionName + " " + city.getName();
                            List<DistrictModel> districts = city.getDistrictList();
                            for (int s = 0; s < districts.size(); s++) {
                                DistrictModel district = districts.get(s);
                                if (did == district.getId()) {
                                    regionName = regionName + " " + district.getName();
                                }
                            }
                        }
                    }
                }
            }

            return regionName;
        } catch (Throwable e) {
            System.out.println(e);
        }
        return regionName;
    }
    /**
     * Reads job_data.xml with the same handler and models as getRegionName.
     */
    public static String getJobName(Context baseContext, int provinceIds, int cid,
                                    int did) {
        AssetManager assetManager = baseContext.getAssets();
        String jobName = "";

        try {
            InputStream inputStream = assetManager
                    .open("job_data.xml");

            SAXParserFactory factory = SAXParserFactory
                    .newInstance();

            SAXParser parser = factory.newSAXParser();

            AreaXmlHandler areaHandler = new AreaXmlHandler();

            parser.parse(inputStream, areaHandler);
            inputStream.close();

            List<ProvinceModel> provinceList = areaHandler.getProvinces();
            for (int i = 0; i < provinceList.size(); i++) {
                ProvinceModel province = provinceList.get(i);
                // The matching top-level entry is used only to reach its cities; its own name is
                // not added.
                if (provinceIds == province.getId()) {
                    List<CityModel> cities = province.getCityList();
                    for (int j = 0; j < cities.size(); j++) {
                        CityModel city = cities.get(j);
                        if (cid == city.getId()) {
                            // Example: ids (1, 2, 3) matching names "A", "B", "C" give "B C", and
                            // with no matching city the result is "". The name is reset for each
                            // matching city.
                            jobName = city.getName();
                            List<DistrictModel> districts = city.getDistrictList();
                            for (int s = 0; s < districts.size(); s++) {
                                DistrictModel district = districts.get(s);
                                if (did == district.getId()) {
                                    jobName = jobName + " " + district.getName();
                                }
                            }
                        }
                    }
                }
            }

            return jobName;
        } catch (Throwable e) {
            System.out.println(e);
        }
        return jobName;
    }

}
