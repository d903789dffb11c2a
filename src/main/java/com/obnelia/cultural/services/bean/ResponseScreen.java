/*
 * Holds one response envelope: a code, a message, a success flag, a timestamp and a list of
 * ResultDTO rows. Each row is a flat record of strings, boxed numbers and two untyped values.
 * Nothing is computed here: every accessor reads or writes one field, so callers fill the object
 * through the setters and read it back through the getters. Every field is a reference type with
 * no initial value, so any getter returns null until its matching setter has run.
 */
package com.obnelia.cultural.services.bean;

import java.util.List;

/**
 * 筛选条件的实体类
 */
public class ResponseScreen {

    /**
     * Boxed Integer, so an unset code is null rather than 0. Comparing it with == against a number
     * unboxes it and throws NullPointerException when it is null.
     */
    private Integer code;
    private String message;
    /**
     * getResult returns the same list reference that was set, so changes a caller makes to that
     * list show up in this object. It is null until setResult runs.
     */
    private List<ResultDTO> result;
    private Boolean success;
    private Long timestamp;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultDTO> getResult() {
        return result;
    }

    public void setResult(List<ResultDTO> result) {
        this.result = result;
    }

    /**
     * Returns the boxed Boolean. A null value used directly as an if condition throws
     * NullPointerException, so write Boolean.TRUE.equals(isSuccess()) when the flag may be unset.
     */
    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Static nested class, so rows can be created with new ResponseScreen.ResultDTO() without an
     * outer instance. The only link between a row and the envelope is the result list.
     */
    public static class ResultDTO {

        private String activityid;
        /**
         * addtime is an Integer while date, startTime and endTime are Strings, so time values in
         * one row come in two forms and must be handled separately.
         */
        private Integer addtime;
        private String date;
        private String endTime;
        /**
         * Typed as Object, so any value can be stored here. Readers must check the runtime type
         * before casting, because a wrong cast throws ClassCastException.
         */
        private Object hmtype;
        private String id;
        private Integer isSeat;
        /**
         * Boxed Boolean read through getIschecked. It is null when unset, which is not the same as
         * false.
         */
        private Boolean ischecked;
        private Integer maxage;
        private Integer maxnum;
        private Integer minage;
        private String name;
        private String screenStatus;
        private Integer sctype;
        private Integer sex;
        private String startTime;
        private Integer status;
        private Integer tg;
        private Integer tgnum;
        /**
         * Untyped like hmtype, so the same type check applies before using it.
         */
        private Object theatreId;
        private Integer totalvotes;
        private Integer votes;

        public String getActivityid() {
            return activityid;
        }

        public void setActivityid(String activityid) {
            this.activityid = activityid;
        }

        public Integer getAddtime() {
            return addtime;
        }

        public void setAddtime(Integer addtime) {
            this.addtime = addtime;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public Object getHmtype() {
            return hmtype;
        }

        public void setHmtype(Object hmtype) {
            this.hmtype = hmtype;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getIsSeat() {
            return isSeat;
        }

        public void setIsSeat(Integer isSeat) {
            this.isSeat = isSeat;
        }

        public Boolean getIschecked() {
            return ischecked;
        }

        public void setIschecked(Boolean ischecked) {
            this.ischecked = ischecked;
        }

        public Integer getMaxage() {
            return maxage;
        }

        public void setMaxage(Integer maxage) {
            this.maxage = maxage;
        }

        public Integer getMaxnum() {
            return maxnum;
        }

        public void setMaxnum(Integer maxnum) {
            this.maxnum = maxnum;
        }

        public Integer getMinage() {
            return minage;
        }

        public void setMinage(Integer minage) {
            this.minage = minage;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getScreenStatus() {
            return screenStatus;
        }

        public void setScreenStatus(String screenStatus) {
            this.screenStatus = screenStatus;
        }

        public Integer getSctype() {
            return sctype;
        }

        public void setSctype(Integer sctype) {
            this.sctype = sctype;
        }

        public Integer getSex() {
            return sex;
        }

        public void setSex(Integer sex) {
            this.sex = sex;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Integer getTg() {
            return tg;
        }

        public void setTg(Integer tg) {
            this.tg = tg;
        }

        public Integer getTgnum() {
            return tgnum;
        }

        public void setTgnum(Integer tgnum) {
            this.tgnum = tgnum;
        }

        public Object getTheatreId() {
            return theatreId;
        }

        public void setTheatreId(Object theatreId) {
            this.theatreId = theatreId;
        }

        public Integer getTotalvotes() {
            return totalvotes;
        }

        public void setTotalvotes(Integer totalvotes) {
            this.totalvotes = totalvotes;
        }

        public Integer getVotes() {
            return votes;
        }

        public void setVotes(Integer votes) {
            this.votes = votes;
        }
    }
}
