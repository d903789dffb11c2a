/*
 * Holds one list row as plain mutable state. Every field is a String except the Long id, and each
 * getter returns one field while each setter replaces one field, with no parsing or checks. A row
 * is built in one of two ways: the full constructor fills every field in one call, or the
 * no-argument constructor is followed by setters, which leaves any field never set as null.
 */
package com.obnelia.cultural.services.bean;

/**
 * 讲座培训列表
 */

public class ListBean {
    /**
     * date	string	开始日期			0
     * end_date	string	截止日期			0
     * contentid	string	内容ID			0
     * title	string	标题			0
     * thumb	String	缩略图			0
     * url	string	URL			0
     * totalvotes	string	总票数			0
     * votes	string	票数			0
     */
    private Long    id;
    /**
     * contentid is text held apart from the numeric id; the two are set independently and nothing
     * here checks that they point to the same item.
     */
    private String  contentid;
    private String  title;
    private String  thumb;
    private String  url;
    private String  type;
    private String  address;
    private String  date;
    private String  end_date;
    /**
     * issign is a String rather than a boolean, so a flag test is a string equals against the
     * expected text, which returns false for null instead of throwing.
     */
    private String  issign;
    private String  cost; //费用
    private String  integral; //积分
    private String  typename;
    private String  traintype;
    private String  ftitle;
    private String  roomname;
    /**
     * votes and totalvotes are strings, so arithmetic needs Integer.parseInt, which throws
     * NumberFormatException for null, empty or non-numeric text; nothing here keeps votes at or
     * below totalvotes.
     */
    private String  votes;
    private String  totalvotes;

    /**
     * Parameter order differs from field order: integral comes before typename and issign, cost
     * follows issign, and totalvotes precedes votes. A positional call must follow this signature
     * exactly, because all of these are Strings and a swapped argument compiles and lands in the
     * wrong field without any error.
     */
    public ListBean(Long id, String contentid, String title, String thumb, String url, String type, String address, String date, String end_date, String integral, String typename, String issign, String cost, String traintype, String ftitle, String roomname, String totalvotes, String votes) {
        this.id = id;
        this.contentid = contentid;
        this.title = title;
        this.thumb = thumb;
        this.url = url;
        this.type = type;
        this.address = address;
        this.date = date;
        this.end_date = end_date;
        this.integral = integral;
        this.typename = typename;
        this.issign = issign;
        this.cost = cost;
        this.traintype = traintype;
        this.ftitle = ftitle;
        this.roomname = roomname;
        this.totalvotes = totalvotes;
        this.votes = votes;
    }

    public ListBean() {
    }

    public String getAddress() {
        return address;
    }

    public String getContentid() {
        return contentid;
    }

    public String getCost() {
        return cost;
    }

    public String getDate() {
        return date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getFtitle() {
        return ftitle;
    }

    /**
     * id is a boxed Long that stays null after the no-argument constructor, so unboxing getId()
     * into a long throws NullPointerException until setId has run.
     */
    public Long getId() {
        return id;
    }

    public String getIntegral() {
        return integral;
    }

    public String getIssign() {
        return issign;
    }

    public String getRoomname() {
        return roomname;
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

    public String getTraintype() {
        return traintype;
    }

    public String getType() {
        return type;
    }

    public String getTypename() {
        return typename;
    }

    public String getUrl() {
        return url;
    }

    public String getVotes() {
        return votes;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setIssign(String issign) {
        this.issign = issign;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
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

    public void setTraintype(String traintype) {
        this.traintype = traintype;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }
}
