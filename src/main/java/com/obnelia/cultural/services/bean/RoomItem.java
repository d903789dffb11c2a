/*
 * Mutable holder of one room, created empty, filled field by field through setters, then read back
 * through getters. Every field is text and null until set.
 */
package com.obnelia.cultural.services.bean;

/**
 * One room row of the older venue screen, filled by hand from the venue JSON.
 */
public class RoomItem {
    private String id;
    private String title;
    private String area;
    private String capacity;
    private String thumb;
    /**
     * Any test on isOrder compares text. Writing "1".equals(getIsOrder()) puts the constant first,
     * so an unset null gives false instead of throwing a NullPointerException.
     */
    private String isOrder;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getIsOrder() {
        return isOrder;
    }

    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }
}
