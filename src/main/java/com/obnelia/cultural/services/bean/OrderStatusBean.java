/*
 * Holds an order's status as a message, an order id, ustr text and an int status, each set and
 * read through plain accessors; status reads 0 until setStatus is called.
 */
package com.obnelia.cultural.services.bean;

/**
 * 订单状态类
 */

public class OrderStatusBean {
    private String msg;
    private String orderid;
    private String ustr;
    private int status;

    public String getMsg() {
        return msg;
    }

    public String getOrderid() {
        return orderid;
    }

    public int getStatus() {
        return status;
    }

    public String getUstr() {
        return ustr;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUstr(String ustr) {
        this.ustr = ustr;
    }
}
