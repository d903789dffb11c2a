/*
 * Holds a status string, a message and one CodeBean record. The CodeBean carries ids, a start
 * time, a star count and two untyped values. Both classes implement Serializable, so a whole
 * instance can go through Java serialization.
 */
package com.obnelia.cultural.services.bean;

import java.io.Serializable;

public class SingInBean implements Serializable {

    private String status;
    private String msg;
    /**
     * Serializing a SingInBean also serializes this CodeBean, so CodeBean must implement
     * Serializable as well.
     */
    private CodeBean code;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public CodeBean getCode() {
        return code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(CodeBean code) {
        this.code = code;
    }

    public static class CodeBean implements Serializable {

        /**
         * The primitive int and long fields read 0 when unset, so a zero id or startTime may mean
         * the value was never filled.
         */
        private int id;
        private int proId;
        private int volId;
        private long startTime;
        private int starNum;
        /**
         * comment and endTime are typed as Object. Serialization succeeds only if the values they
         * hold at runtime are themselves serializable; otherwise NotSerializableException is
         * thrown.
         */
        private Object comment;
        private Object endTime;

        public int getId() {
            return id;
        }

        public int getProId() {
            return proId;
        }

        public int getVolId() {
            return volId;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getStarNum() {
            return starNum;
        }

        public Object getComment() {
            return comment;
        }

        public Object getEndTime() {
            return endTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setProId(int proId) {
            this.proId = proId;
        }

        public void setVolId(int volId) {
            this.volId = volId;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }

        public void setComment(Object comment) {
            this.comment = comment;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }
    }
}
