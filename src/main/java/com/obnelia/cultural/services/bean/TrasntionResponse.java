/*
 * Holds eight string fields for one item: a content id, a thumbnail, two is-prefixed values, a
 * start time, a type id, an activity type and an app URL. The getters and setters only read and
 * write these fields, and each field starts null.
 */
package com.obnelia.cultural.services.bean;

public class TrasntionResponse {

    private String contentid;
    private String thumb;
    /**
     * isanimation and isrem are stored as text, not booleans. Testing for a set value needs string
     * comparison through equals, and null means the field was never set.
     */
    private String isanimation;
    private String isrem;
    private String starttime;
    private String typeid;
    private String activitytype;
    /**
     * app_url is stored as given, with no URL parsing or checking here.
     */
    private String app_url;

    public String getContentid() {
        return contentid;
    }

    public String getThumb() {
        return thumb;
    }

    public String getIsanimation() {
        return isanimation;
    }

    public String getIsrem() {
        return isrem;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getActivitytype() {
        return activitytype;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setIsanimation(String isanimation) {
        this.isanimation = isanimation;
    }

    public void setIsrem(String isrem) {
        this.isrem = isrem;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setActivitytype(String activitytype) {
        this.activitytype = activitytype;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }
}
