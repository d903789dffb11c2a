/*
 * Models a course's details reply: one course summary plus its list of episodes. Only the like and
 * collection flags have setters, so those two can change in memory while every other value stays
 * as received.
 */
package com.obnelia.cultural.services.bean;

import java.util.List;

/**
 * Reply of a course's details (course/course/loadCourseDetail?id=N): the course and its videos.
 * likeFlag and collectionFlag are the user's state and are flipped locally after like/collect.
 */
public class VideoDetailsBean {
    private CourseViewBean courseView;
    private List<VideosBean> videos;

    public CourseViewBean getCourseView() {
        return courseView;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public static class CourseViewBean {
        private String courseName;
        private String courseIntroduce;
        private int courseType;
        /**
         * An int fixed at load time. setLikeFlag does not touch it, so after a like the shown
         * count must come from elsewhere, such as the num that VideoLinkBean carries.
         */
        private int likeCount;
        private boolean likeFlag;
        private boolean collectionFlag;

        public String getCourseName() {
            return courseName;
        }

        public String getCourseIntroduce() {
            return courseIntroduce;
        }

        public int getCourseType() {
            return courseType;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public boolean isLikeFlag() {
            return likeFlag;
        }

        /**
         * Changes only the flag. A caller that flips it after a like must update any shown count
         * itself.
         */
        public void setLikeFlag(boolean likeFlag) {
            this.likeFlag = likeFlag;
        }

        public boolean isCollectionFlag() {
            return collectionFlag;
        }

        public void setCollectionFlag(boolean collectionFlag) {
            this.collectionFlag = collectionFlag;
        }
    }

    /**
     * One episode: file name and playable path.
     */
    public static class VideosBean {
        private String fileName;
        private String filePath;

        public String getFileName() {
            return fileName;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
