/*
 * Holds one video item for the web player. Unlike the reply beans around it, it starts empty and
 * has a setter for every field. The code that builds it from the course JSON sets the fields one
 * at a time, and any field it skips stays null.
 */
package com.obnelia.cultural.services.bean;

/**
 * One video (episode or related course) of the web player, filled by hand from the course JSON.
 */
public class VideoBean {
    private String id;
    private String name;
    private String url;
    private String img;
    /**
     * number and pageView are strings, so a caller that sorts or adds them must parse them first,
     * and a missing value is null, not 0.
     */
    private String number;
    private String pageView;
    private String addTime;
    private String type;
    private String courseTypeName;
    private String lecturerName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPageView() {
        return pageView;
    }

    public void setPageView(String pageView) {
        this.pageView = pageView;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }
}
