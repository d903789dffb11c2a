package com.obnelia.cultural.services.bean;

/**
 * Reply of the login SMS-code request: status "1" when the code was sent, message for the toast.
 */
public class LoginPhoneCodeBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
