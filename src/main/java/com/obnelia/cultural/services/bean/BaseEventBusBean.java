/*
 * Carries one callback value through plain accessors: an int type code, a title, a float value and
 * a boolean flag.
 */
package com.obnelia.cultural.services.bean;

/**
 * 接受回调实体类
 */

public class BaseEventBusBean {

    /**
     * Unset fields keep Java defaults: type 0, title null, float_content 0.0f and is_boolean
     * false.
     */
    private int type;
    private String title;
    private float float_content;
    private boolean is_boolean;//布尔值

    public float getFloat_content() {
        return float_content;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isIs_boolean() {
        return is_boolean;
    }

    public void setFloat_content(float float_content) {
        this.float_content = float_content;
    }

    public void setIs_boolean(boolean is_boolean) {
        this.is_boolean = is_boolean;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
