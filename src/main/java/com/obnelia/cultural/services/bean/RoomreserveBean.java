package com.obnelia.cultural.services.bean;

/**
 * Reply of a room booking submit (home/Api/Room/submitOrder): status "1" on success, message.
 */
public class RoomreserveBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
