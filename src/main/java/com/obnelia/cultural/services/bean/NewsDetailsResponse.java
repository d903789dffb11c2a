/*
 * Holds one detail record as six strings and one int, each exposed through a plain getter and
 * setter with no conversion or checks.
 */
package com.obnelia.cultural.services.bean;

/**
 * 新闻详情
 */
public class NewsDetailsResponse {
    private String collectStatus;
    private String content;
    private String contentid;
    private String inputtime;
    private String thumb;
    private String title; //标题
    /**
     * zanStatus is a primitive int that defaults to 0 when never set, while collectStatus is a
     * String that stays null. The two status checks therefore need different code: a numeric
     * comparison for one and a null-safe string comparison for the other.
     */
    private int    zanStatus;

    public String getCollectStatus() {
        return collectStatus;
    }

    public String getContent() {
        return content;
    }

    public String getContentid() {
        return contentid;
    }

    public String getInputtime() {
        return inputtime;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public int getZanStatus() {
        return zanStatus;
    }

    public void setCollectStatus(String collectStatus) {
        this.collectStatus = collectStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setZanStatus(int zanStatus) {
        this.zanStatus = zanStatus;
    }
}
