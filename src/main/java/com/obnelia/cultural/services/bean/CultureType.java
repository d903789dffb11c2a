package com.obnelia.cultural.services.bean;

/**
 * A category (id catid, name catname): venue facility types (home/api/Facility/getFacilitytype,
 * read with Gson) and news types (home/api/Notice/getTypeList).
 */
public class CultureType {
    private String catid;
    private String catname;

    public CultureType() {
    }

    public CultureType(String catid, String catname) {
        this.catid = catid;
        this.catname = catname;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }
}
