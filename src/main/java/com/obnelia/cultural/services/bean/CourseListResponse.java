/*
 * Describes a course with its title, counters and authorship fields, plus a list of video entries,
 * as mutable holders with no logic. CourseListResponse is the root and owns a list of VideosBean;
 * its getters hand back stored references and its setters overwrite them unchecked. Several fields
 * are typed Object rather than String or int, so whatever value is set is kept as is and readers
 * must test its type before casting. Only VideosBean is Serializable, which lets single video
 * entries go through Java serialization without the outer course.
 */
package com.obnelia.cultural.services.bean;

import java.io.Serializable;
import java.util.List;

public class CourseListResponse {

    /**
     * Object-typed fields such as this one, createByName, id, statusName and updateByName accept
     * any value. Reading them as a String or number needs an instanceof check first, or a
     * ClassCastException follows.
     */
    private Object auditStatusName;
    private String author;
    private String coverImgUrl;
    /**
     * Timestamps are kept as Strings; no parsing or ordering happens in this class.
     */
    private String createAt;
    private Object createByName;
    private String description;
    /**
     * id is Object here but int in VideosBean, so comparing a course id with a video id needs a
     * conversion step.
     */
    private Object id;
    /**
     * playNum and price are ints here and default to 0, while VideosBean types the same names as
     * Object, which default to null.
     */
    private int playNum;
    private int price;
    private Object statusName;
    private String title;
    private String twoStageTitle;
    private String updateAt;
    private Object updateByName;
    private String uuid;
    /**
     * Null until setVideos runs, so callers iterating it should check for null first. The getter
     * returns this same list, so changes made through it affect this object.
     */
    private List<VideosBean> videos;

    public Object getAuditStatusName() {
        return auditStatusName;
    }

    public String getAuthor() {
        return author;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public String getCreateAt() {
        return createAt;
    }

    public Object getCreateByName() {
        return createByName;
    }

    public String getDescription() {
        return description;
    }

    public Object getId() {
        return id;
    }

    public int getPlayNum() {
        return playNum;
    }

    public int getPrice() {
        return price;
    }

    public Object getStatusName() {
        return statusName;
    }

    public String getTitle() {
        return title;
    }

    public String getTwoStageTitle() {
        return twoStageTitle;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public Object getUpdateByName() {
        return updateByName;
    }

    public String getUuid() {
        return uuid;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setAuditStatusName(Object auditStatusName) {
        this.auditStatusName = auditStatusName;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setCreateByName(Object createByName) {
        this.createByName = createByName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setStatusName(Object statusName) {
        this.statusName = statusName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTwoStageTitle(String twoStageTitle) {
        this.twoStageTitle = twoStageTitle;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public void setUpdateByName(Object updateByName) {
        this.updateByName = updateByName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    /**
     * Static nested, so it needs no CourseListResponse instance, and serializing it does not pull
     * in the outer class, which is not Serializable. No serialVersionUID is declared, so the JVM
     * derives one from the class shape. Adding, removing or retyping a field changes that value
     * and stops earlier serialized data from loading.
     */
    public static class VideosBean implements Serializable{

        private String auditStatus;
        /**
         * Serialization succeeds only if every Object field here holds a serializable value or
         * null at that moment; a non-serializable value causes NotSerializableException.
         */
        private Object courseuuid;
        private String coverImgUrl;
        private String createAt;
        private Object createBy;
        private Object description;
        private int dr;
        private Object filename;
        private int id;
        /**
         * Stored as given; nothing here sorts videos by orderNum or keeps it unique, so list order
         * is whatever the setter received.
         */
        private int orderNum;
        /**
         * A plain int defaulting to 0; no reference to a parent object is kept.
         */
        private int parentId;
        private Object playNum;
        private Object price;
        /**
         * auditStatus and status are Strings here, while the outer class has Object-typed
         * auditStatusName and statusName; no mapping between them exists in this file.
         */
        private String status;
        private String title;
        private Object twoStageTitle;
        private String updateAt;
        private Object updateBy;
        private String uuid;
        /**
         * Stored as given; no code here increments or compares it.
         */
        private int version;
        /**
         * videoId is a String separate from the int id and the String uuid, and the three are set
         * independently.
         */
        private String videoId;

        public String getAuditStatus() {
            return auditStatus;
        }

        public Object getCourseuuid() {
            return courseuuid;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public String getCreateAt() {
            return createAt;
        }

        public Object getCreateBy() {
            return createBy;
        }

        public Object getDescription() {
            return description;
        }

        public int getDr() {
            return dr;
        }

        public Object getFilename() {
            return filename;
        }

        public int getId() {
            return id;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public int getParentId() {
            return parentId;
        }

        public Object getPlayNum() {
            return playNum;
        }

        public Object getPrice() {
            return price;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public Object getTwoStageTitle() {
            return twoStageTitle;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public Object getUpdateBy() {
            return updateBy;
        }

        public String getUuid() {
            return uuid;
        }

        public int getVersion() {
            return version;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setCourseuuid(Object courseuuid) {
            this.courseuuid = courseuuid;
        }

        public void setCoverImgUrl(String coverImgUrl) {
            this.coverImgUrl = coverImgUrl;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setCreateBy(Object createBy) {
            this.createBy = createBy;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public void setDr(int dr) {
            this.dr = dr;
        }

        public void setFilename(Object filename) {
            this.filename = filename;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setPlayNum(Object playNum) {
            this.playNum = playNum;
        }

        public void setPrice(Object price) {
            this.price = price;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTwoStageTitle(Object twoStageTitle) {
            this.twoStageTitle = twoStageTitle;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }

        public void setUpdateBy(Object updateBy) {
            this.updateBy = updateBy;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
    }
}
