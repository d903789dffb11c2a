package com.obnelia.cultural.services.bean;

/**
 * Reply of the ticket grab (hdggwh-os/ticket/startSeckill): success flag and message.
 */
public class ResponseOrderResult {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
