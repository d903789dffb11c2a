/*
 * Mutable holder of one activity or session: a parser creates it empty and calls the setters one
 * by one, and the screens read values back through the getters. Text fields stay null until set.
 * The seven int fields start at 0, which is also what optInt returns for an absent key, so a
 * stored 0 cannot be told apart from a missing value.
 */
package com.obnelia.cultural.services.bean;

/**
 * One activity, or one session of an activity, in the older activity screens; filled by hand
 * from the activity JSON. Counts, ages, sex and is_seat are numbers there (optInt).
 */
public class CulturalBean {
    private String id;
    private String name;
    private String title;
    private String img;
    private String type;
    private String typeName;
    private String address;
    private String date;
    private String endDate;
    private String dateTime;
    private String startTime;
    private String endTime;
    private String timeRemark;
    private String cost;
    private String issign;
    private String status;
    private int integral;
    /**
     * votes and totalVotes are independent counts, and nothing here keeps votes at or below
     * totalVotes. A ratio such as votes / totalVotes must guard against totalVotes == 0. With ints
     * it also truncates: 3 / 10 gives 0, not 0.3.
     */
    private int votes;
    private int totalVotes;
    private int minage;
    /**
     * minage and maxage default to 0 when unset. If a caller uses them as a range, it must treat 0
     * as no limit first; otherwise an age of 30 fails the check 30 <= 0.
     */
    private int maxage;
    private int sex;
    private int is_seat;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getdateTime() {
        return dateTime;
    }

    /**
     * dateTime is stored apart from date, endDate, startTime and endTime. No setter derives one of
     * these from another, so each must be set on its own.
     */
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTimeRemark() {
        return timeRemark;
    }

    public void setTimeRemark(String timeRemark) {
        this.timeRemark = timeRemark;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getIssign() {
        return issign;
    }

    public void setIssign(String issign) {
        this.issign = issign;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public int getTotalVotes() {
        return totalVotes;
    }

    public void setTotalVotes(int totalVotes) {
        this.totalVotes = totalVotes;
    }

    public int getMinage() {
        return minage;
    }

    public void setMinage(int minage) {
        this.minage = minage;
    }

    public int getMaxage() {
        return maxage;
    }

    public void setMaxage(int maxage) {
        this.maxage = maxage;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getIs_seat() {
        return is_seat;
    }

    public void setIs_seat(int is_seat) {
        this.is_seat = is_seat;
    }
}
