/*
 * Holds one order's details in mutable fields reached through getters and setters that only read
 * or assign, with no checks or derived values. It shares most of OrderInfoBean's fields, lacks
 * traintype and adds rowtext. Its prices, floor and row numbers and team_name are Strings instead
 * of Object, while sstatus stays an int. Fields are independent and may be set in any order, and
 * reference fields start null and sstatus 0. Unlike OrderInfoBean, this class does not implement
 * Serializable, so writing an instance with ObjectOutputStream throws NotSerializableException.
 */
package com.obnelia.cultural.services.bean;

public class PlayOrderentity {


    private String ftitle;
    private String ordervotes;
    private String screeningsid;
    private String start_time;
    private String sname;
    /**
     * cprice and oldprice are Strings, so any price arithmetic must parse them first.
     * Double.parseDouble, for example, throws NullPointerException on null and
     * NumberFormatException on non-numeric text.
     */
    private String cprice;
    private String seatnum;
    private String thumb;
    private String codeid;
    private String two_dimension_url;
    private String end_time;
    private String two_dimension_code;
    private String contentid;
    /**
     * Kept apart from rownum. The class never derives one from the other, so each must be set on
     * its own.
     */
    private String rowtext;
    private String floornum;
    private String remark;
    private String roomname;
    private String oldprice;
    private String rownum;
    private String tel;
    private String team_name;
    private String cancel_order_hint;
    private String status;
    private String date;
    private String title;
    private String userid;
    private String teamid;
    private String username;
    private String ordertype;
    /**
     * A primitive int, so it cannot be null and reads 0 until setSstatus runs. This matches
     * OrderInfoBean but differs from the String sstatus of OrderListentity.
     */
    private int sstatus;
    private String paystatus;
    private String yao;
    private String paymark;

    public String getCancel_order_hint() {
        return cancel_order_hint;
    }

    public String getCodeid() {
        return codeid;
    }

    public String getContentid() {
        return contentid;
    }

    public String getCprice() {
        return cprice;
    }

    public String getDate() {
        return date;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFloornum() {
        return floornum;
    }

    public String getFtitle() {
        return ftitle;
    }

    public String getOldprice() {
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

    public String getRownum() {
        return rownum;
    }

    public String getRowtext() {
        return rowtext;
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

    /**
     * Reads the ssid field declared further down. A field's position in the class body does not
     * affect access, so the getter works as written.
     */
    public String getSsid() {
        return ssid;
    }

    public int getSstatus() {
        return sstatus;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getTeam_name() {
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
     * Declared after the getters but still an ordinary instance field, initialised to null like
     * the rest before any constructor body runs.
     */
    private String ssid;

    /**
     * Setters assign the argument directly, so null or empty input is stored and replaces any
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
     * Accepts any text. Nothing checks that it is a number or that it relates to oldprice.
     */
    public void setCprice(String cprice) {
        this.cprice = cprice;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFloornum(String floornum) {
        this.floornum = floornum;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public void setOldprice(String oldprice) {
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

    public void setRownum(String rownum) {
        this.rownum = rownum;
    }

    public void setRowtext(String rowtext) {
        this.rowtext = rowtext;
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

    public void setSstatus(int sstatus) {
        this.sstatus = sstatus;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Takes a String, whereas OrderInfoBean's setTeam_name takes an Object, so a value copied from
     * there needs toString or a cast.
     */
    public void setTeam_name(String team_name) {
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
