package com.obnelia.cultural.services.bean;

/**
 * Holds a status, a message and a param, all as plain strings, with no checking done here.
 */
public class EditPassBean {

    private String status;
    private String param;
    private String msg;

    public String getParam() {
        return param;
    }

    public String getMsg() {
        return msg;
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
