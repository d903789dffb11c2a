package com.obnelia.cultural.services.bean;

/**
 * Reply of the e-book login link: result is the page URL to open.
 */
public class MainBookBean {
    private String result;

    public String getResult() {
        return result;
    }
}
