/*
 * Holds two strings, jsessionid and status, behind plain accessors.
 */
package com.obnelia.cultural.services.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * changing members stops earlier serialized copies from being read.
 */
public class GetTestentity implements Serializable {

    private String jsessionid;
    private String status;

    public String getJsessionid() {
        return jsessionid;
    }

    public String getStatus() {
        return status;
    }

    public void setJsessionid(String jsessionid) {
        this.jsessionid = jsessionid;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
