package com.obnelia.cultural.services.bean;

/**
 * Reply of the profile submit and avatar upload: status and message.
 */
public class EdiiUserInfoBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
