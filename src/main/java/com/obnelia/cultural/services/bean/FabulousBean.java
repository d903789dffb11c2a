package com.obnelia.cultural.services.bean;

/**
 * Reply of like, collect and order actions: status "1" on success, message for the toast.
 */
public class FabulousBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
