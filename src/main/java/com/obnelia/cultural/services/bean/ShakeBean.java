/*
 * Mutable holder of three text fields, each with a getter and a setter. A new instance holds nulls
 * until its setters run, and values are stored unchecked.
 */
package com.obnelia.cultural.services.bean;

/**
 * One row of the shake prize list (sample data).
 */
public class ShakeBean {
    private String name;
    private String info;
    private String img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
