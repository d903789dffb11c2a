/*
 * Has no setters or constructor, so its fields are filled by reflection, as a JSON reader does,
 * and are only read through the getters.
 */
package com.obnelia.cultural.services.bean;

/**
 * One recommended course (course/course/loadLikeCourse).
 */
public class RecommendVideoBean {
    private int id;
    private String courseName;
    private String coursePicture;
    private String totalDuration;
    /**
     * An absent totalPlayCount reads as 0.
     */
    private int totalPlayCount;

    public int getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCoursePicture() {
        return coursePicture;
    }

    public String getTotalDuration() {
        return totalDuration;
    }

    public int getTotalPlayCount() {
        return totalPlayCount;
    }
}
