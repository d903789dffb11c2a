package com.obnelia.cultural.services.bean;

/**
 * Reply of a volunteer project sign-up: code "200" on success, message otherwise.
 */
public class singUpResultBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
