/*
 * Holds contentid, inputtime, thumb, title and vr_url as strings, each read and replaced through
 * plain accessors with no checks.
 */
package com.obnelia.cultural.services.bean;

public class GalleryBean {

    private String contentid;
    private String inputtime;
    private String thumb;
    private String title;
    /** Panorama page URL; only VR entries (home/Api/Vr/getList) carry it. */
    private String vr_url;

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

    /**
     * The JavaBeans property name derived from getVr_url is vr_url, matching the field; it reads
     * as null when unset.
     */
    public String getVr_url() {
        return vr_url;
    }

    public void setVr_url(String vr_url) {
        this.vr_url = vr_url;
    }
}
