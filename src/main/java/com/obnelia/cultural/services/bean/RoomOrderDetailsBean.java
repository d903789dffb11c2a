/*
 * Carries the details of one room order as plain strings: address, title, thumbnail and contact
 * numbers, plus the order number, status, people count, times and two code fields. Each getter
 * returns its field and each setter replaces it, with no checks. Every field starts null.
 * Implementing Serializable lets a whole instance be written with Java serialization.
 */
package com.obnelia.cultural.services.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a field therefore makes bytes written with the old shape fail to
 * read back, with InvalidClassException.
 */
public class RoomOrderDetailsBean implements Serializable {
    /**
     * 场馆地址
     */
    private String address;
    /**
     * 添加时间
     */
    private String addtime;
    /**
     * day has no note of its own. Like every field it is a String, so any date parsing happens in
     * the caller.
     */
    private String day;
    /**
     * 订单说明
     */
    private String explain;
    /**
     *订单id
     */
    private String id;
    /**
     *场馆联系人电话
     */
    private String mobile;
    /**
     * 订单编号
     */
    private String number;
    /**
     * opentime is also plain text and is stored exactly as given.
     */
    private String opentime;
    /**
     * 人数
     */
    private String people;
    /**
     *分类名
     */
    private String ptitle;
    /**
     *用户备注
     */
    private String remark;
    /**
     *场馆id
     */
    private String roomid;
    /**
     *状态
     */
    private String status;
    /**
     * 场馆联系人电话
     */
    private String tel;
    /**
     * 场馆封面缩略图
     */
    private String thumb;
    /**
     * 场馆名称
     */
    private String title;
    /**
     * 二维码
     */
    private String two_dimension_code;

    /**
     *  二维码链接地址
     */
    private String two_dimension_url;
    /**
     * 申请人
     */
    private String user;

    public String getAddress() {
        return address;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getDay() {
        return day;
    }

    public String getExplain() {
        return explain;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNumber() {
        return number;
    }

    public String getOpentime() {
        return opentime;
    }

    /**
     * people is a String even though it holds a count. Turning it into a number with
     * Integer.parseInt throws NumberFormatException on null, empty or non-digit text.
     */
    public String getPeople() {
        return people;
    }

    public String getPtitle() {
        return ptitle;
    }

    public String getRemark() {
        return remark;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getStatus() {
        return status;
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

    /**
     * The code field and the URL field are separate strings. Each getter returns only its own
     * field, and neither value is derived from the other.
     */
    public String getTwo_dimension_code() {
        return two_dimension_code;
    }

    public String getTwo_dimension_url() {
        return two_dimension_url;
    }

    public String getUser() {
        return user;
    }

    /**
     * None of the setters validates its argument. Passing null simply clears the field.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public void setPtitle(String ptitle) {
        this.ptitle = ptitle;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public void setTwo_dimension_code(String two_dimension_code) {
        this.two_dimension_code = two_dimension_code;
    }

    public void setTwo_dimension_url(String two_dimension_url) {
        this.two_dimension_url = two_dimension_url;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
