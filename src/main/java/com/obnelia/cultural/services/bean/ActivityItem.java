/*
 * Carries the five text values of one activity row: id, title, date, type and thumbnail. Each
 * field has a plain getter and setter with no checks, so a value left unset reads back as null.
 */
package com.obnelia.cultural.services.bean;

/**
 * One activity row of the older venue screen, filled by hand from the venue JSON.
 */
public class ActivityItem {
    private String id;
    private String title;
    private String date;
    private String type;
    private String thumb;

    public String getId() {
        return id;
    }

    /**
     * The id is stored as given; nothing here rejects null or duplicate ids.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
