/*
 * Holds one page of video course search results: a key, a page count and a list of VideoDate rows.
 * Each row is a flat record of twenty-one String fields, each with one getter and one setter and
 * no logic. Every value, counts and flags included, is text and starts null until set.
 */
package com.obnelia.cultural.services.bean;

import java.util.List;

/**
 * 搜索视频课程的实体类
 * id	id
 course_name	课程名称
 course_introduce	课程简介
 course_picture	课程封面
 course_type	课程类别值
 course_data	课程资料
 lecturer_introduce	讲师简介
 lecturer_name	讲师姓名
 lecturer_picture	讲师头像
 lecturer_title	讲师职称
 like_count	喜欢数
 share_count	分享数
 collection_count	收藏数
 featured_first	推荐类型 (1：首页轮播   0：首页右边推荐热门v课)
 featured_hot	是否热门推荐（1：热门推荐   0：普通课程）
 download_flag	是否可下载。(0：不可下载   1：可下载)
 status	审核状态 （0：未通过  1：通过）
 page_view	名师课堂视频查看数量
 addtime	添加时间
 */
public class SearchVideoEntity {

    /**
     * Primitive int, so it reads 0 when never set, unlike the String and List fields, which read
     * null.
     */
    private int pagecount;
    private String key;
    /**
     * getList returns the stored reference itself, so edits made through it change this object.
     */
    private List<VideoDate> list;

    public int getPagecount() {
        return pagecount;
    }

    public String getKey() {
        return key;
    }

    public List<VideoDate> getList() {
        return list;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setList(List<VideoDate> list) {
        this.list = list;
    }

    /**
     * VideoDate is an inner class, not a static one. A row can only be made from an enclosing
     * SearchVideoEntity, as entity.new VideoDate(), and it holds a hidden reference to that
     * entity.
     */
    public class VideoDate{
        /**
         * id	id
         course_name	课程名称
         course_introduce	课程简介
         course_picture	课程封面
         course_type	课程类别值
         course_data	课程资料
         lecturer_introduce	讲师简介
         lecturer_name	讲师姓名
         lecturer_picture	讲师头像
         lecturer_title	讲师职称
         like_count	喜欢数
         share_count	分享数
         collection_count	收藏数
         featured_first	推荐类型 (1：首页轮播   0：首页右边推荐热门v课)
         featured_hot	是否热门推荐（1：热门推荐   0：普通课程）
         download_flag	是否可下载。(0：不可下载   1：可下载)
         status	审核状态 （0：未通过  1：通过）
         page_view	名师课堂视频查看数量
         addtime	添加时间
         */
        private String id;
        /**
         * course_data is a String like the other fields, and no structure is parsed from it here.
         */
        private String course_name;
        private String course_introduce;
        private String course_picture;
        private String course_type;
        private String course_data;
        private String lecturer_introduce;
        private String lecturer_name;
        private String lecturer_picture;
        private String lecturer_title;
        /**
         * like_count, share_count and collection_count are Strings. To add or sort them, parse
         * them first with Integer.parseInt, which throws NumberFormatException on null, empty or
         * non-digit text, so guard those cases.
         */
        private String like_count;
        private String share_count;
        private String collection_count;
        /**
         * featured_first, featured_hot, download_flag and status hold their values as text, so a
         * check needs the form "1".equals(getFeatured_hot()). Using == compares references and can
         * be false for equal text, while "1".equals(...) simply returns false when the field is
         * null.
         */
        private String featured_first;
        private String featured_hot;
        private String download_flag;
        private String status;
        /**
         * page_view is text too: a view count of 1200 arrives as "1200" and must be parsed before
         * any arithmetic.
         */
        private String page_view;
        /**
         * addtime is kept as text, and any date handling is left to the caller.
         */
        private String addtime;
        /**
         * searchid and type fall outside the course fields listed above them. Like the others,
         * they are only stored and returned.
         */
        private String searchid;
        private String type;

        /**
         * The getters appear in alphabetical order of field name, not declaration order. Each one
         * returns its field unchanged.
         */
        public String getAddtime() {
            return addtime;
        }

        public String getCollection_count() {
            return collection_count;
        }

        public String getCourse_data() {
            return course_data;
        }

        public String getCourse_introduce() {
            return course_introduce;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCourse_picture() {
            return course_picture;
        }

        public String getCourse_type() {
            return course_type;
        }

        public String getDownload_flag() {
            return download_flag;
        }

        public String getFeatured_first() {
            return featured_first;
        }

        public String getFeatured_hot() {
            return featured_hot;
        }

        public String getId() {
            return id;
        }

        public String getLecturer_introduce() {
            return lecturer_introduce;
        }

        public String getLecturer_name() {
            return lecturer_name;
        }

        public String getLecturer_picture() {
            return lecturer_picture;
        }

        public String getLecturer_title() {
            return lecturer_title;
        }

        public String getLike_count() {
            return like_count;
        }

        public String getPage_view() {
            return page_view;
        }

        public String getSearchid() {
            return searchid;
        }

        public String getShare_count() {
            return share_count;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        /**
         * The setters follow the same alphabetical order. Each stores its argument as given, with
         * no check, and accepts null.
         */
        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setCollection_count(String collection_count) {
            this.collection_count = collection_count;
        }

        public void setCourse_data(String course_data) {
            this.course_data = course_data;
        }

        public void setCourse_introduce(String course_introduce) {
            this.course_introduce = course_introduce;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public void setCourse_picture(String course_picture) {
            this.course_picture = course_picture;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }

        public void setDownload_flag(String download_flag) {
            this.download_flag = download_flag;
        }

        public void setFeatured_first(String featured_first) {
            this.featured_first = featured_first;
        }

        public void setFeatured_hot(String featured_hot) {
            this.featured_hot = featured_hot;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLecturer_introduce(String lecturer_introduce) {
            this.lecturer_introduce = lecturer_introduce;
        }

        public void setLecturer_name(String lecturer_name) {
            this.lecturer_name = lecturer_name;
        }

        public void setLecturer_picture(String lecturer_picture) {
            this.lecturer_picture = lecturer_picture;
        }

        public void setLecturer_title(String lecturer_title) {
            this.lecturer_title = lecturer_title;
        }

        public void setLike_count(String like_count) {
            this.like_count = like_count;
        }

        public void setPage_view(String page_view) {
            this.page_view = page_view;
        }

        public void setSearchid(String searchid) {
            this.searchid = searchid;
        }

        public void setShare_count(String share_count) {
            this.share_count = share_count;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
