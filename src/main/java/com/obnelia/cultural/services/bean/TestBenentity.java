/*
 * Stores ten string fields for one entry: an order id, type and pay status, a room name, a start
 * time, two titles, a status, a code string and a field named yao. Each accessor only reads or
 * writes its field. The class implements Serializable, so every field must stay serializable,
 * which String is.
 */
package com.obnelia.cultural.services.bean;

import java.io.Serializable;

/**
 * 今日课表
 */
public class TestBenentity implements Serializable {
    /**
     * Every field is a String and starts null. No constructor is declared, so the implicit
     * no-argument one creates an empty instance.
     */
    private String ftitle;
    private String orderid;
    /**
     * ordertype, paystatus and status are kept as text, so compare them with equals rather than
     * ==, which would compare references.
     */
    private String ordertype;
    private String paystatus;
    private String roomname;
    private String start_time;
    private String status;
    private String title;
    private String two_dimension_code;
    private String yao;
    public String getFtitle() {
        return ftitle;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public String getRoomname() {
        return roomname;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTwo_dimension_code() {
        return two_dimension_code;
    }

    public String getYao() {
        return yao;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTwo_dimension_code(String two_dimension_code) {
        this.two_dimension_code = two_dimension_code;
    }

    public void setYao(String yao) {
        this.yao = yao;
    }
}
