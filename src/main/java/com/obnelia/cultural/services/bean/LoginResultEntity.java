/*
 * Carries two strings, jsessionid and result, read and replaced through plain accessors; both stay
 * null until they are set.
 */
package com.obnelia.cultural.services.bean;

public class LoginResultEntity{
    private String jsessionid;
    private String result;

    public String getJsessionid() {
        return jsessionid;
    }

    public String getResult() {
        return result;
    }

    public void setJsessionid(String jsessionid) {
        this.jsessionid = jsessionid;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
