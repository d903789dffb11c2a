/*
 * Plain mutable holder with a no-argument constructor: a parser creates it, then calls the setters
 * one field at a time, and a list reads id and username back. Every field stays null until its
 * setter runs.
 */
package com.obnelia.cultural.services.bean;

/**
 * One contact of the older contact list, filled by hand from the contact JSON.
 */
public class Contact {
    private String id;
    private String username;
    private String sex;
    private String type;
    private String tel;
    private String status;

    public String getId() {
        return id;
    }

    /**
     * The setters store whatever they receive, null included, with no check or trimming.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
