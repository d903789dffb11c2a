/*
 * Holds an item's id, contentid, title, inputtime, thumb, comment_num, zan_num, islink, url and
 * zanStatus, all strings except the Long id. It is filled either by the ten-argument constructor
 * or by the no-argument one followed by setters.
 */
package com.obnelia.cultural.services.bean;

public class HtmlBean {

    /**
     * Boxed Long, so it can be null, and unboxing a null id into a long throws
     * NullPointerException.
     */
    private Long id;
    private String contentid;
    private String title;
    private String inputtime;
    private String thumb;
    private String comment_num;
    private String zan_num;
    private String islink;
    private String url;
    private String zanStatus;

    public String getComment_num() {
        return comment_num;
    }

    public String getContentid() {
        return contentid;
    }

    public Long getId() {
        return id;
    }

    public String getInputtime() {
        return inputtime;
    }

    public String getIslink() {
        return islink;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getZanStatus() {
        return zanStatus;
    }

    public String getZan_num() {
        return zan_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public void setIslink(String islink) {
        this.islink = islink;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setZanStatus(String zanStatus) {
        this.zanStatus = zanStatus;
    }

    public void setZan_num(String zan_num) {
        this.zan_num = zan_num;
    }

    /**
     * Nine of the ten parameters are String, so swapping two arguments, such as title and thumb,
     * still compiles and stores each value in the wrong field.
     */
    public HtmlBean(Long id, String contentid, String title, String inputtime, String thumb, String comment_num, String zan_num, String islink, String url, String zanStatus) {
        this.id = id;
        this.contentid = contentid;
        this.title = title;
        this.inputtime = inputtime;
        this.thumb = thumb;
        this.comment_num = comment_num;
        this.zan_num = zan_num;
        this.islink = islink;
        this.url = url;
        this.zanStatus = zanStatus;
    }

    /**
     * Needed because declaring the ten-argument constructor removes the compiler's default one;
     * without it, a call to new HtmlBean() would not compile.
     */
    public HtmlBean() {
    }
}
