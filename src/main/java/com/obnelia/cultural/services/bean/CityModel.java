/*
 * Stores one city's numeric id, its name and its list of districts, each set and read through
 * plain accessors.
 */
package com.obnelia.cultural.services.bean;

import java.util.ArrayList;

/**
 * A city of the region XML with its districts.
 */
public class CityModel {
    private int id;
    private String name;
    private ArrayList<DistrictModel> districtList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, so adding to it changes this city; it is null until
     * setDistrictList runs.
     */
    public ArrayList<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(ArrayList<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
