package com.obnelia.cultural.services.bean;

/**
 * Reply of deleting or saving a contact: status "1" on success, message for the toast.
 */
public class ResultBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
