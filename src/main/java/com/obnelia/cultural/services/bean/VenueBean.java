/*
 * Holds one venue row of the older list, read through getters only. Its counts of activities and
 * rooms are kept as text, so a caller must parse them before doing any arithmetic or comparison.
 */
package com.obnelia.cultural.services.bean;

/**
 * One venue of the older venue list.
 */
public class VenueBean {
    private String name;
    private String address;
    private String img;
    private String dateTime;
    private String activitycount;
    private String roomcount;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getImg() {
        return img;
    }

    public String getdateTime() {
        return dateTime;
    }

    public String getActivitycount() {
        return activitycount;
    }

    public String getRoomcount() {
        return roomcount;
    }
}
