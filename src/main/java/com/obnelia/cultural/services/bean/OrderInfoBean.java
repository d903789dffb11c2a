/*
 * Holds the details of one order as mutable fields, each read and written only through a matching
 * getter and setter with no checks, conversion or defaults. No field is tied to another, so
 * setting one never changes another, and callers may fill them in any order. The implicit
 * no-argument constructor leaves every reference field null and sstatus at 0 until a setter runs.
 * Because the class implements Serializable, every stored value must itself be serializable or
 * writing the object fails, including values in the Object-typed fields.
 */
package com.obnelia.cultural.services.bean;

import java.io.Serializable;

public class OrderInfoBean implements Serializable{


    /**
     * Typed as Object rather than String, so this and the other Object fields accept a value of
     * any type. Readers must check the runtime type before casting, because a wrong cast throws
     * ClassCastException.
     */
    private Object cprice;
    private String ftitle;
    private Object floornum;
    private Object rownum;
    private String thumb;
    private String start_time;
    private String paystatus;
    private Object team_name;
    private String roomname;
    private String yao;
    private String title;
    private String teamid;
    private String userid;
    private String codeid;
    private String status;
    private String seatnum;
    private String traintype;
    private String remark;
    private String ordertype;
    private String contentid;
    private String tel;
    private Object oldprice;
    private String two_dimension_url;
    private String end_time;
    private String username;
    private String ordervotes;
    private String two_dimension_code;
    private String cancel_order_hint;
    private String paymark;
    /**
     * The only primitive field. Unlike the String fields status and paystatus, it cannot be null
     * and reads as 0 when never set.
     */
    private int sstatus;
    private String screeningsid;
    private String date;
    private String sname;
    private String ssid;

    /**
     * Accessor names keep the underscores of their fields. Code that derives property names from
     * getters and setters therefore sees cancel_order_hint, start_time and the like rather than
     * camel case.
     */
    public String getCancel_order_hint() {
        return cancel_order_hint;
    }

    public String getCodeid() {
        return codeid;
    }

    public String getContentid() {
        return contentid;
    }

    /**
     * Returns the stored reference as is, with no conversion, so the caller gets whatever type the
     * setter was given, or null.
     */
    public Object getCprice() {
        return cprice;
    }

    public String getDate() {
        return date;
    }

    public String getEnd_time() {
        return end_time;
    }

    public Object getFloornum() {
        return floornum;
    }

    public String getFtitle() {
        return ftitle;
    }

    public Object getOldprice() {
        return oldprice;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public String getOrdervotes() {
        return ordervotes;
    }

    public String getPaymark() {
        return paymark;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public String getRemark() {
        return remark;
    }

    public String getRoomname() {
        return roomname;
    }

    public Object getRownum() {
        return rownum;
    }

    public String getScreeningsid() {
        return screeningsid;
    }

    public String getSeatnum() {
        return seatnum;
    }

    public String getSname() {
        return sname;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * Returns 0 both when 0 was set and when setSstatus was never called, so the two cases cannot
     * be told apart here.
     */
    public int getSstatus() {
        return sstatus;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public Object getTeam_name() {
        return team_name;
    }

    public String getTeamid() {
        return teamid;
    }

    public String getTel() {
        return tel;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getTraintype() {
        return traintype;
    }

    public String getTwo_dimension_code() {
        return two_dimension_code;
    }

    public String getTwo_dimension_url() {
        return two_dimension_url;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getYao() {
        return yao;
    }

    /**
     * Setters store the argument directly, so null and empty strings are kept and overwrite any
     * earlier value.
     */
    public void setCancel_order_hint(String cancel_order_hint) {
        this.cancel_order_hint = cancel_order_hint;
    }

    public void setCodeid(String codeid) {
        this.codeid = codeid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    /**
     * Accepts any Object. A value that is not serializable here makes serialization of the whole
     * bean fail with NotSerializableException.
     */
    public void setCprice(Object cprice) {
        this.cprice = cprice;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFloornum(Object floornum) {
        this.floornum = floornum;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public void setOldprice(Object oldprice) {
        this.oldprice = oldprice;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public void setOrdervotes(String ordervotes) {
        this.ordervotes = ordervotes;
    }

    public void setPaymark(String paymark) {
        this.paymark = paymark;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public void setRownum(Object rownum) {
        this.rownum = rownum;
    }

    public void setScreeningsid(String screeningsid) {
        this.screeningsid = screeningsid;
    }

    public void setSeatnum(String seatnum) {
        this.seatnum = seatnum;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Takes an int, so any text form of this value must be parsed by the caller before it reaches
     * the bean.
     */
    public void setSstatus(int sstatus) {
        this.sstatus = sstatus;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeam_name(Object team_name) {
        this.team_name = team_name;
    }

    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTraintype(String traintype) {
        this.traintype = traintype;
    }

    public void setTwo_dimension_code(String two_dimension_code) {
        this.two_dimension_code = two_dimension_code;
    }

    public void setTwo_dimension_url(String two_dimension_url) {
        this.two_dimension_url = two_dimension_url;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setYao(String yao) {
        this.yao = yao;
    }
}
