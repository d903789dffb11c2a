/*
 * Holds one message as three text fields read through getters. name and addTime can also be
 * written through setters. Every field is null until written.
 */
package com.obnelia.cultural.services.bean;

/**
 * One message of the older push-message list.
 */
public class MessageBean {
    private String name;
    private String info;
    private String addTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
