/*
 * Mutable holder, built empty and filled through setters, then read back through getters, with
 * checked changed through setChecked. Text fields start null, sex and age start at 0, and checked
 * starts false, so a new entry begins unselected.
 */
package com.obnelia.cultural.services.bean;

/**
 * One attendee candidate of the older sign-up popup, filled by hand from the activity JSON;
 * checked is the local selection and realStatus the user's own real-name state.
 */
public class UserContactEntity {
    private String id;
    private String nick;
    private String avatar;
    private String mobile;
    private String type;
    private String status;
    /**
     * realStatus is a separate field from status. Setting one never changes the other, so each
     * must be filled on its own.
     */
    private String realStatus;
    private int sex;
    /**
     * age is an int, so a missing value reads as 0 and looks like a real age of 0 to any age-range
     * check.
     */
    private int age;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRealStatus() {
        return realStatus;
    }

    public void setRealStatus(String realStatus) {
        this.realStatus = realStatus;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
