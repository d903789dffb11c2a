package com.obnelia.cultural.services.bean;

/**
 * Reply of the SMS-code and change-mobile requests: status ("-1" = failed, "1" = done) and message.
 */
public class CodeEntity {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
