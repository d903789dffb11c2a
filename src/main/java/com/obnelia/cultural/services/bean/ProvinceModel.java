package com.obnelia.cultural.services.bean;

import java.util.ArrayList;

/**
 * A province of the region XML with its cities. upId is the id of the level above (0 when unset).
 */
public class ProvinceModel {
    private int id;
    private int upId;
    private String name;
    private ArrayList<CityModel> cityList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUpId() {
        return upId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<CityModel> cityList) {
        this.cityList = cityList;
    }
}
