package com.obnelia.cultural.services.bean;

/**
 * Reply of the real-name / contact submit: message for the toast.
 */
public class RealEntity {
    private String status;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
