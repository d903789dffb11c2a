package com.obnelia.cultural.services.bean;

/**
 * Reply of the quick register/login (and clickZan): status "1" on success, message, and the account ids.
 */
public class CodeLoginentity {
    private String status;
    private String msg;
    private String notadmitted_status;
    private String userid;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getNotadmitted_status() {
        return notadmitted_status;
    }

    public String getUserid() {
        return userid;
    }
}
