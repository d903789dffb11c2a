package com.obnelia.cultural.services.bean;

/**
 * Reply of the volunteer form save/update: result "success" when stored.
 */
public class VolunteerResultBean {
    private String result;

    public String getResult() {
        return result;
    }
}
