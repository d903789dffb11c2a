/*
 * Holds one order waiting for payment: its id, title and date, all as text and read-only.
 */
package com.obnelia.cultural.services.bean;

/**
 * One order waiting for payment (home/api/Order/getPayOrder).
 */
public class WaitOrderentity {
    private String orderid;
    private String title;
    private String date;

    public String getOrderid() {
        return orderid;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }
}
