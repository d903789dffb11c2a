/*
 * Carries one order record as a flat set of String fields, each exposed by a getter and setter
 * that only read or assign, with no validation, parsing or derived values. Every field is a
 * String, including counts, ages, times and sstatus, so any numeric or date handling happens in
 * calling code. Fields are independent, may be set in any order, and start null under the implicit
 * no-argument constructor. The class implements Serializable and all its fields are Strings, so
 * its instances serialize with no further conditions on their values.
 */
package com.obnelia.cultural.services.bean;

import java.io.Serializable;

/**
 * No equals or hashCode is declared. Two instances with identical field values are therefore still
 * unequal and hash differently in collections.
 */
public class OrderListentity implements Serializable {


    private String ftitle;
    private String addtime;
    private String ordervotes;
    private String paystatus;
    private String screeningsid;
    private String profession;
    private String document_number;
    private String yao;
    /**
     * totalvotes, ordervotes and votes are separate fields. The class never computes one from
     * another, so each must be set on its own.
     */
    private String totalvotes;
    private String seatnum;
    private String isscreenings_name;
    private String start_time;
    private String sname;
    private String age;
    private String orderid;
    private String tel;
    private String contentid;
    private String thumb;
    private String status;
    private String title;
    private String codeid;
    private String date;
    private String end_time;
    private String roomname;
    private String tg;
    /**
     * age, maxage and minage are Strings, so any comparison between them must parse them first.
     * Compared as text, "10" orders before "9".
     */
    private String maxage;
    private String tgnum;
    private String mobile;
    private String two_dimension_url;
    private String degrees;
    /**
     * Held as a String, not a boolean, so any flag test must compare text; a null here means the
     * value was never set.
     */
    private String is_seat;
    private String rownum;
    private String uname;
    private String userid;
    private String gpurl;
    private String personalid;
    private String fmobile;
    private String username;
    private String ordertype;
    private String sex;
    private String minage;
    private String outdate;
    private String votes;
    private String two_dimension_code;
    private String ssid;
    /**
     * A String here, while OrderInfoBean and PlayOrderentity hold sstatus as an int. Moving the
     * value between these classes needs a parse or a String conversion.
     */
    private String sstatus;
    private String activityid;
    private String codedelstatus;

    /**
     * Declared apart from the other fields but handled the same way, through plain getUrl/setUrl
     * and getTheatre_id/setTheatre_id.
     */
    private String url;
    private String theatre_id;


    /**
     * Getters return the stored reference unchanged, so a field that was never set comes back as
     * null rather than an empty string.
     */
    public String getActivityid() {
        return activityid;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getAge() {
        return age;
    }

    public String getCodedelstatus() {
        return codedelstatus;
    }

    public String getCodeid() {
        return codeid;
    }

    public String getContentid() {
        return contentid;
    }

    public String getDate() {
        return date;
    }

    public String getDegrees() {
        return degrees;
    }

    public String getDocument_number() {
        return document_number;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFmobile() {
        return fmobile;
    }

    public String getFtitle() {
        return ftitle;
    }

    public String getGpurl() {
        return gpurl;
    }

    public String getIs_seat() {
        return is_seat;
    }

    /**
     * Accessor names keep the field's underscores. Code that derives property names from getters
     * and setters sees isscreenings_name and document_number as written.
     */
    public String getIsscreenings_name() {
        return isscreenings_name;
    }

    public String getMaxage() {
        return maxage;
    }

    public String getMinage() {
        return minage;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public String getOrdervotes() {
        return ordervotes;
    }

    public String getOutdate() {
        return outdate;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public String getPersonalid() {
        return personalid;
    }

    public String getProfession() {
        return profession;
    }

    public String getRoomname() {
        return roomname;
    }

    public String getRownum() {
        return rownum;
    }

    public String getScreeningsid() {
        return screeningsid;
    }

    public String getSeatnum() {
        return seatnum;
    }

    public String getSex() {
        return sex;
    }

    public String getSname() {
        return sname;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * Returns text. Callers that need a number must parse it and handle null or non-numeric
     * values, which Integer.parseInt rejects with NumberFormatException.
     */
    public String getSstatus() {
        return sstatus;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getTel() {
        return tel;
    }

    public String getTg() {
        return tg;
    }

    public String getTgnum() {
        return tgnum;
    }

    public String getTheatre_id() {
        return theatre_id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalvotes() {
        return totalvotes;
    }

    public String getTwo_dimension_code() {
        return two_dimension_code;
    }

    public String getTwo_dimension_url() {
        return two_dimension_url;
    }

    public String getUname() {
        return uname;
    }

    public String getUrl() {
        return url;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getVotes() {
        return votes;
    }

    public String getYao() {
        return yao;
    }

    /**
     * Each setter assigns its argument as is, so null or empty input is stored and replaces any
     * earlier value.
     */
    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * No range or format check is made, so a negative or non-numeric age is stored exactly as
     * given.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public void setCodedelstatus(String codedelstatus) {
        this.codedelstatus = codedelstatus;
    }

    public void setCodeid(String codeid) {
        this.codeid = codeid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    /**
     * date, start_time, end_time, addtime and outdate are all plain text. The bean checks neither
     * their format nor that start_time comes before end_time.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setDegrees(String degrees) {
        this.degrees = degrees;
    }

    public void setDocument_number(String document_number) {
        this.document_number = document_number;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFmobile(String fmobile) {
        this.fmobile = fmobile;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public void setGpurl(String gpurl) {
        this.gpurl = gpurl;
    }

    public void setIs_seat(String is_seat) {
        this.is_seat = is_seat;
    }

    public void setIsscreenings_name(String isscreenings_name) {
        this.isscreenings_name = isscreenings_name;
    }

    public void setMaxage(String maxage) {
        this.maxage = maxage;
    }

    public void setMinage(String minage) {
        this.minage = minage;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public void setOrdervotes(String ordervotes) {
        this.ordervotes = ordervotes;
    }

    public void setOutdate(String outdate) {
        this.outdate = outdate;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public void setPersonalid(String personalid) {
        this.personalid = personalid;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    /**
     * Takes a String, whereas OrderInfoBean keeps rownum as an Object, so copying between them
     * needs a conversion on one side.
     */
    public void setRownum(String rownum) {
        this.rownum = rownum;
    }

    public void setScreeningsid(String screeningsid) {
        this.screeningsid = screeningsid;
    }

    public void setSeatnum(String seatnum) {
        this.seatnum = seatnum;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Accepts any text, including values that are not numbers; nothing here checks the format.
     */
    public void setSstatus(String sstatus) {
        this.sstatus = sstatus;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTg(String tg) {
        this.tg = tg;
    }

    public void setTgnum(String tgnum) {
        this.tgnum = tgnum;
    }

    public void setTheatre_id(String theatre_id) {
        this.theatre_id = theatre_id;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalvotes(String totalvotes) {
        this.totalvotes = totalvotes;
    }

    public void setTwo_dimension_code(String two_dimension_code) {
        this.two_dimension_code = two_dimension_code;
    }

    public void setTwo_dimension_url(String two_dimension_url) {
        this.two_dimension_url = two_dimension_url;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public void setYao(String yao) {
        this.yao = yao;
    }
}
