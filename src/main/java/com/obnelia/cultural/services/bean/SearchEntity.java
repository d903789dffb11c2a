/*
 * Holds a search key, a page count and a list of Datate rows, each row a set of string fields for
 * one result. Rows can be filled through the setters, through the five-argument constructor, or
 * through the int overloads of setCatid and setContentid. Those overloads store the number as its
 * decimal text, so the getters always return Strings.
 */
package com.obnelia.cultural.services.bean;

import java.util.List;

public class SearchEntity {

    private String key;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int pagecount;
    private List<Datate> list;
    public String getKey() {
        return key;
    }
    public int getPagecount() {
        return pagecount;
    }
    public List<Datate> getList() {
        return list;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }
    public void setList(List<Datate> list) {
        this.list = list;
    }

    /**
     * Datate is an inner class, not a static one. Creating a row needs an enclosing SearchEntity,
     * written as entity.new Datate(), and each row keeps a hidden reference to that SearchEntity.
     */
    public class Datate{
        private String title;
        private String description;
        private String contentid;
        private String inputtime;
        private String thumb;
        private String catid;
        private String type;
        private String url;
        private String issign;
        private String traintype;
        public String getCatid() {
            return catid;
        }
        public String getContentid(){
            return  contentid;
        }

        public String getDescription() {
            return description;
        }
        public String getInputtime() {
            return inputtime;
        }
        public String getIssign() {
            return issign;
        }
        public String getThumb() {
            return thumb;
        }
        public String getTitle() {
            return title;
        }
        public String getTraintype() {
            return traintype;
        }
        public String getType() {
            return type;
        }
        public String getUrl() {
            return url;
        }
        public void setCatid(String catid) {
            this.catid = catid;
        }
        public void setContentid(String contentid){
            this.contentid = contentid;
        }
        public void setDescription(String description) {
            this.description = description;
        }
        public void setInputtime(String inputtime) {
            this.inputtime = inputtime;
        }
        public void setIssign(String issign) {
            this.issign = issign;
        }
        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public void setTraintype(String traintype) {
            this.traintype = traintype;
        }
        public void setType(String type) {
            this.type = type;
        }
        public void setUrl(String url) {
            this.url = url;
        }
        /** Number forms of the ids, as the older search list reads them (optInt). */
        public void setCatid(int catid) {
            // String.valueOf turns the int into its decimal text: 42 becomes "42" and -1 becomes
            // "-1". A call with an int argument picks this overload over the String one.
            this.catid = String.valueOf(catid);
        }
        public void setContentid(int contentid) {
            // Same conversion as the int form of setCatid, so getContentid returns "7" after
            // setContentid(7).
            this.contentid = String.valueOf(contentid);
        }
        /** Empty row, filled through the setters (older search list). */
        public Datate() {
        }
        /**
         * Sets five fields; catid, type, url, issign and traintype stay null until their setters
         * run.
         */
        public   Datate(String title, String description, String contentid, String inputtime,  String thumb){
            this.title=title;
            this.description = description;
            // The String form of contentid is stored exactly as passed, with no conversion or
            // check.
            this.contentid = contentid;
            this.inputtime = inputtime;
            this.thumb=thumb;
        }

    }
}
