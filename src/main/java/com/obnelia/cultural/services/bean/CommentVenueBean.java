/*
 * Holds one single course comment together with a list of further comments, each carrying its
 * author's details, as plain mutable objects with no logic. CommentVenueBean is the root: it owns
 * one CourseCommentBean and a list of CourseCommentListBean entries. Those two nested types repeat
 * the same fields but use separate user-info classes and differently typed image lists. Every
 * getter returns the stored reference and every setter replaces it without checks, so a list read
 * through a getter is the same object the bean keeps. Fields stay at Java defaults (0, false,
 * null) until a setter runs, and no setter depends on another having been called first.
 */
package com.obnelia.cultural.services.bean;

import java.util.List;

public class CommentVenueBean {

    /**
     * The single comment, separate from the list below; it is null until setCourseComment runs, so
     * callers reading its fields must check for null first.
     */
    private CourseCommentBean courseComment;
    /**
     * These entries are of a different type from courseComment, and the two classes share no
     * supertype besides Object. An entry therefore cannot be stored in courseComment, or the other
     * way round, without copying fields by hand.
     */
    private List<CourseCommentListBean> courseCommentList;

    public CourseCommentBean getCourseComment() {
        return courseComment;
    }

    /**
     * Returns the list itself, not a copy, so adding or removing through the result changes what
     * this bean holds; it returns null if the list was never set.
     */
    public List<CourseCommentListBean> getCourseCommentList() {
        return courseCommentList;
    }

    public void setCourseComment(CourseCommentBean courseComment) {
        this.courseComment = courseComment;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setCourseCommentList(List<CourseCommentListBean> courseCommentList) {
        this.courseCommentList = courseCommentList;
    }

    /**
     * Static nested, so it can be created without a CommentVenueBean instance. Its fields mirror
     * CourseCommentBean one for one, except that commentImages is an untyped list and userInfo is
     * the separate UserInfoBeanX class.
     */
    public static class CourseCommentListBean {


        private String addtime;
        /**
         * The element type is unknown at compile time, so readers get Object elements and must
         * check their type before casting; through this List<?> type only null can be added.
         */
        private List<?> commentImages;
        private String content;
        private int courseId;
        /**
         * Set independently of content; nothing in this class derives one from the other, so the
         * two can hold different text.
         */
        private String decodeContent;
        /**
         * Boolean fields default to false and are read through isDelFlag and isLikeFlag rather
         * than get-prefixed methods.
         */
        private boolean delFlag;
        private int id;
        private boolean likeFlag;
        /**
         * Counters are plain ints with no bounds check, so a negative value, or one that disagrees
         * with other entries, is stored as given.
         */
        private int likeNum;
        private int pid;
        private int replyNum;
        private int starNum;
        private int status;
        private int type;
        /**
         * Null until setUserInfo runs, so callers reading nickname or photo through it must check
         * for null.
         */
        private UserInfoBeanX userInfo;

        public String getAddtime() {
            return addtime;
        }

        public List<?> getCommentImages() {
            return commentImages;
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

        public int getId() {
            return id;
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

        public UserInfoBeanX getUserInfo() {
            return userInfo;
        }

        public boolean isDelFlag() {
            return delFlag;
        }

        public boolean isLikeFlag() {
            return likeFlag;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        /**
         * Accepts a list of any element type and keeps that same list object.
         */
        public void setCommentImages(List<?> commentImages) {
            this.commentImages = commentImages;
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

        public void setUserInfo(UserInfoBeanX userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Has the same fourteen fields as CourseCommentBean.UserInfoBean but is a distinct class.
         * A value of one type cannot be assigned to a field of the other, so moving data between
         * them means copying each field.
         */
        public static class UserInfoBeanX {

            private String cardBimg;
            /**
             * Kept as a String; no parsing or format check happens here.
             */
            private String cardDate;
            private String cardFimg;
            private String cardNumber;
            /**
             * Int fields such as cardStatus, typeid and usertype default to 0 when never set,
             * which cannot be told apart from an explicit 0.
             */
            private int cardStatus;
            private int id;
            private int integral;
            private String mobile;
            private String nickname;
            private String photo;
            private String truename;
            private int typeid;
            private String username;
            private int usertype;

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

            public String getNickname() {
                return nickname;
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

            public void setNickname(String nickname) {
                this.nickname = nickname;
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
        }
    }

    /**
     * Static nested type for the single comment. It uses the same field names as
     * CourseCommentListBean, but its images are typed as CommentImagesBean and its author uses
     * UserInfoBean.
     */
    public static class CourseCommentBean {

        private String addtime;
        /**
         * A typed list, so elements can be read as CommentImagesBean without a cast; it is null
         * until set.
         */
        private List<CommentImagesBean> commentImages;
        private String content;
        private int courseId;
        private String decodeContent;
        private boolean delFlag;
        private int id;
        /**
         * likeFlag and likeNum are independent fields, so setting one does not adjust the other.
         */
        private boolean likeFlag;
        private int likeNum;
        private int pid;
        private int replyNum;
        private int starNum;
        private int status;
        /**
         * status and type are bare ints; no constants or checks here limit which values they take.
         */
        private int type;
        private UserInfoBean userInfo;

        public String getAddtime() {
            return addtime;
        }

        public List<CommentImagesBean> getCommentImages() {
            return commentImages;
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

        public int getId() {
            return id;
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

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public boolean isDelFlag() {
            return delFlag;
        }

        public boolean isLikeFlag() {
            return likeFlag;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setCommentImages(List<CommentImagesBean> commentImages) {
            this.commentImages = commentImages;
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

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Field-for-field twin of UserInfoBeanX, kept as a separate class, so code that handles
         * both comment kinds needs separate paths or a copy step.
         */
        public static class UserInfoBean {

            private String cardBimg;
            private String cardDate;
            private String cardFimg;
            private String cardNumber;
            private int cardStatus;
            private int id;
            private int integral;
            private String mobile;
            private String nickname;
            private String photo;
            private String truename;
            private int typeid;
            private String username;
            private int usertype;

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

            public String getNickname() {
                return nickname;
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

            public void setNickname(String nickname) {
                this.nickname = nickname;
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
        }

        /**
         * Image entry attached only to the single comment; the list entries of
         * CourseCommentListBean have no typed equivalent.
         */
        public static class CommentImagesBean {

            /**
             * Typed as Object, so it can hold any value and callers must check its runtime type
             * before casting. This class sets up no link back to the enclosing CourseCommentBean.
             */
            private Object courseComment;
            private int id;
            /**
             * The path string is stored as given; nothing here checks or resolves it.
             */
            private String imgPath;

            public Object getCourseComment() {
                return courseComment;
            }

            public int getId() {
                return id;
            }

            public String getImgPath() {
                return imgPath;
            }

            public void setCourseComment(Object courseComment) {
                this.courseComment = courseComment;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }
        }
    }
}
