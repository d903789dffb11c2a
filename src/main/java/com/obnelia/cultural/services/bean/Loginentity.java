/*
 * Holds the seven string fields of one login reply, each read and replaced through a plain
 * accessor pair with no parsing or validation.
 */
package com.obnelia.cultural.services.bean;

public class Loginentity {

    /**
     * res : 1
     * auto_url : http://portal.example/index.php/Ucenter/integral/...
     * flip : 0
     * message :
     * notadmitted_status : 未登录 3  认证失败 4  待审核 5  审核通过 6  审核失败
     * username :
     * userid :
     */

    private String res;
    private String auto_url;
    private String flip;
    private String message;
    /**
     * Because this is a String, the status codes listed above must be compared as text with
     * equals, and a null value matches none of them.
     */
    private String notadmitted_status;
    private String username;
    private String userid;

    public String getAuto_url() {
        return auto_url;
    }

    public String getFlip() {
        return flip;
    }

    public String getMessage() {
        return message;
    }

    public String getNotadmitted_status() {
        return notadmitted_status;
    }

    /**
     * Returns the raw string. Since res is not an int, a check is written as a string equals call
     * such as "1".equals(getRes()), which also gives false when res is null.
     */
    public String getRes() {
        return res;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setAuto_url(String auto_url) {
        this.auto_url = auto_url;
    }

    public void setFlip(String flip) {
        this.flip = flip;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotadmitted_status(String notadmitted_status) {
        this.notadmitted_status = notadmitted_status;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
