package com.obnelia.cultural.services.bean;

/**
 * Reply of the change-password submit (home/Api/Member/pwd/submit/true); status 1 means done.
 */
public class BaseMessBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
