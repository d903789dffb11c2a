/*
 * Mutable holder of one course, created empty and filled setter by setter. Each of the ten fields
 * has a matching getter and setter, so the object can be read and rewritten freely. All fields are
 * strings, including the ones that hold counts or durations, so no parsing happens here.
 */
package com.obnelia.cultural.services.bean;

/**
 * One course or episode of the older video player, filled by hand from the course JSON.
 */
public class Course {
    private String id;
    private String name;
    private String filePath;
    /**
     * fileOrder is text, so ordering episodes by it compares characters: "10" sorts before "9"
     * unless a caller parses it to a number first.
     */
    private String fileOrder;
    private String courseType;
    private String courseTypeName;
    private String picture;
    private String lecturerName;
    /**
     * pageView and totalDuration also stay as text in whatever format the source gave; nothing
     * here checks or converts them.
     */
    private String pageView;
    private String totalDuration;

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

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileOrder() {
        return fileOrder;
    }

    public void setFileOrder(String fileOrder) {
        this.fileOrder = fileOrder;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getPageView() {
        return pageView;
    }

    public void setPageView(String pageView) {
        this.pageView = pageView;
    }

    public String getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }
}
