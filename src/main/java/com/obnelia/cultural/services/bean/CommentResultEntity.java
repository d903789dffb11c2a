/*
 * Holds the reply to a comment request: a result string, one Data record for the comment and a
 * list of image paths. Data carries the comment's counters, flags and image list, and links to a
 * UserInfo record of account details. Reaching those details therefore goes through
 * getData().getUserInfo(). Every setter keeps the given value or reference as passed, and every
 * getter returns it unchanged, with no checks.
 */
package com.obnelia.cultural.services.bean;

import java.util.List;

public class CommentResultEntity {

    /**
     * Held as plain text; nothing in this class derives success or failure from it.
     */
    private String result;
    private Data data;
    /**
     * Kept apart from Data.commentImages; nothing here keeps the two lists in step.
     */
    private List<String> imgPathJson;

    public void setResult(String result) {
        this.result = result;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setImgPathJson(List<String> imgPathJson) {
        this.imgPathJson = imgPathJson;
    }

    public String getResult() {
        return result;
    }

    public Data getData() {
        return data;
    }

    public List<String> getImgPathJson() {
        return imgPathJson;
    }


    /**
     * Data is an inner class, not a static one, so each instance needs an enclosing
     * CommentResultEntity, as in outer.new Data(). Code that builds it outside this class must go
     * through an outer instance.
     */
    public class Data {

        private String addtime;
        private String content;
        /**
         * Primitive fields default to 0 or false when a payload omits them, so a missing value
         * cannot be told apart from a real 0 or false.
         */
        private int courseId;
        /**
         * content and decodeContent are stored independently; no conversion between them happens
         * here.
         */
        private String decodeContent;
        private boolean delFlag;
        private int id;
        private boolean likeFlag;
        private int likeNum;
        private int pid;
        private int replyNum;
        private int starNum;
        private int status;
        private int type;
        /**
         * Image list for this comment record, held by the reference passed to setCommentImages.
         */
        private List<String> commentImages;
        private UserInfo userInfo;

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setDecodeContent(String decodeContent) {
            this.decodeContent = decodeContent;
        }

        public void setDelFlag(boolean delFlag) {
            this.delFlag = delFlag;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLikeFlag(boolean likeFlag) {
            this.likeFlag = likeFlag;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setCommentImages(List<String> commentImages) {
            this.commentImages = commentImages;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getContent() {
            return content;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getDecodeContent() {
            return decodeContent;
        }

        public boolean getDelFlag() {
            return delFlag;
        }

        public int getId() {
            return id;
        }

        public boolean getLikeFlag() {
            return likeFlag;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public int getPid() {
            return pid;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public int getStarNum() {
            return starNum;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public List<String> getCommentImages() {
            return commentImages;
        }

        /**
         * Null until setUserInfo runs, so callers chaining into UserInfo fields should check it
         * first.
         */
        public UserInfo getUserInfo() {
            return userInfo;
        }
    }

    /**
     * Also an inner class, so it too needs an enclosing CommentResultEntity instance. A UserInfo
     * is not tied to the Data that points at it, and the same object may be set on several
     * records.
     */
    public class UserInfo {

        /**
         * Values are held as given, with no format or length check on the card, mobile or name
         * fields.
         */
        private String cardBimg;
        private String cardDate;
        private String cardFimg;
        private String cardNumber;
        /**
         * cardStatus, id, integral, typeid and usertype are primitives and read 0 when unset,
         * while the String fields read null.
         */
        private int cardStatus;
        private int id;
        private int integral;
        private String mobile;
        private String photo;
        private String truename;
        private int typeid;
        private String username;
        private int usertype;

        public void setCardBimg(String cardBimg) {
            this.cardBimg = cardBimg;
        }

        public void setCardDate(String cardDate) {
            this.cardDate = cardDate;
        }

        public void setCardFimg(String cardFimg) {
            this.cardFimg = cardFimg;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public void setCardStatus(int cardStatus) {
            this.cardStatus = cardStatus;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }

        public String getCardBimg() {
            return cardBimg;
        }

        public String getCardDate() {
            return cardDate;
        }

        public String getCardFimg() {
            return cardFimg;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public int getCardStatus() {
            return cardStatus;
        }

        public int getId() {
            return id;
        }

        public int getIntegral() {
            return integral;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPhoto() {
            return photo;
        }

        public String getTruename() {
            return truename;
        }

        public int getTypeid() {
            return typeid;
        }

        public String getUsername() {
            return username;
        }

        public int getUsertype() {
            return usertype;
        }
    }
}
