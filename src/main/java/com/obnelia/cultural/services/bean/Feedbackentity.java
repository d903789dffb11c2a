/*
 * Holds two strings, message and res, each read and overwritten by its own getter and setter with
 * no checks.
 */
package com.obnelia.cultural.services.bean;

public class Feedbackentity {

    private String message;
    private String res;

    public String getMessage() {
        return message;
    }

    public String getRes() {
        return res;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
