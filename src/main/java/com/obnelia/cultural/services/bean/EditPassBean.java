package com.obnelia.cultural.services.bean;

/**
 * Holds a status and a param, both as plain strings, with no checking done here.
 */
public class EditPassBean {

    private String status;
    private String param;

    public String getParam() {
        return param;
    }

    public String getStatus() {
        return status;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
