/*
 * Holds one reply record as plain mutable state: string fields for ids, author, text, images,
 * times and course data, int counters and a like flag, each read and written through getter and
 * setter pairs with no checks. Three extra setters write into the info, cid and name fields under
 * other names, so a value set through one of a pair is replaced by a later call to the other.
 */
package com.obnelia.cultural.services.bean;

public class ReplyBean {

    private String id;
    private String type;
    private String eid;
    private String number;
    private String photo;
    private String addTime;
    private String nickname;
    private String status;
    /**
     * Primitive counters: an instance never given a value reads 0 here and false for likeFlag, so
     * a missing count cannot be told apart from a real zero.
     */
    private int replyNumber;
    private int likeNumber;
    private boolean likeFlag;
    /**
     * Written by both setInfo and setContent; whichever runs last decides what getInfo returns.
     */
    private String info;
    /**
     * Written by both setName and setUserName; the later call wins.
     */
    private String name;
    private String img;
    /**
     * setImgs stores the caller's array itself and getImgs hands that same array back, so changing
     * an element through either reference changes it for both.
     */
    private String[] imgs;
    private String dateTime;
    private String startTime;
    private String endTime;
    private String theme;
    private String cname;
    /**
     * Written by setCId and setCourseId alike, and read through getCId.
     */
    private String cid;
    private String position;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getEid() {
        return eid;
    }

    public String getNumber() {
        return number;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStatus() {
        return status;
    }

    public int getReplyNumber() {
        return replyNumber;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public boolean getLikeFlag() {
        return likeFlag;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReplyNumber(int replyNumber) {
        this.replyNumber = replyNumber;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setLikeFlag(boolean likeFlag) {
        this.likeFlag = likeFlag;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String[] getImgs() {
        return imgs;
    }

    /**
     * Reads the value stored by setDateTime; callers must use this exact spelling, with a
     * lower-case d.
     */
    public String getdateTime() {
        return dateTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgs(String[] imgs) {
        this.imgs = imgs;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getCName() {
        return cname;
    }

    public String getCId() {
        return cid;
    }

    public void setCName(String cname) {
        this.cname = cname;
    }

    public void setCId(String cid) {
        this.cid = cid;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /** Same as setInfo (the JSON key is "content"). */
    public void setContent(String content) {
        this.info = content;
    }

    /** Same as setCId (the JSON key is "courseId"). */
    public void setCourseId(String courseId) {
        this.cid = courseId;
    }

    /** Same as setName (the JSON key is "userInfo.username"). */
    public void setUserName(String userName) {
        this.name = userName;
    }
}
