package com.obnelia.cultural.services.bean;

/**
 * Reply of cancelling an activity order (home/api/Order/outcode): message for the toast.
 */
public class UnsubscribeOrderbean {
    private String status;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
