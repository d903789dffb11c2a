package com.obnelia.cultural.services.bean;

/**
 * Reply of cancelling a room booking (home/api/Order/clearRoomOrder): status code and message.
 */
public class ClearRoomOrderBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
