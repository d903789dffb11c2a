/*
 * Models one page of the course list. Each row carries the course's id, type, names, picture and
 * totals.
 */
package com.obnelia.cultural.services.bean;

import java.util.List;

/**
 * Reply of a course list page (course/course/loadActivityData?type=T&pager.offset=N).
 */
public class VideoListBean {
    private List<DatasDTO> datas;

    public List<DatasDTO> getDatas() {
        return datas;
    }

    /**
     * One course; type "3" opens the web player, others the video player.
     */
    public static class DatasDTO {
        private int id;
        /**
         * Text, so the "3" check that picks the web player is a string comparison;
         * "3".equals(getType()) is also false for a null type.
         */
        private String type;
        private String courseName;
        private String coursePicture;
        private String courseTypeName;
        private String lecturerName;
        /**
         * Text as sent, unlike totalPlayCount and videoCount, which are ints and default to 0 when
         * absent.
         */
        private String totalDuration;
        private int totalPlayCount;
        private int videoCount;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCoursePicture() {
            return coursePicture;
        }

        public String getCourseTypeName() {
            return courseTypeName;
        }

        public String getLecturerName() {
            return lecturerName;
        }

        public String getTotalDuration() {
            return totalDuration;
        }

        public int getTotalPlayCount() {
            return totalPlayCount;
        }

        public int getVideoCount() {
            return videoCount;
        }
    }
}
