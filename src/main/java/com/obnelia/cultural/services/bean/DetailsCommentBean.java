/*
 * Holds a single CourseCommentBean and a list of CourseCommentListBean entries as nested data
 * objects with no logic. The two entry types share the same scalar fields but differ in their
 * nested parts. CourseCommentBean holds a UserInfoBean and a typed list of CommentImagesBean; each
 * list entry holds a UserInfoBeanX and a list with an open element type. Each getter returns its
 * field and each setter overwrites it, so instances are filled field by field after the default
 * constructor. Numeric and flag fields are primitives, so unset ones read as 0 and false rather
 * than null.
 */
package com.obnelia.cultural.services.bean;

import java.util.List;

public class DetailsCommentBean {

        /**
         * Null until setCourseComment is called. It and courseCommentList are independent, so
         * nothing checks whether this entry also appears in the list.
         */
        private CourseCommentBean courseComment;
        /**
         * setCourseCommentList keeps the caller's list itself, so edits made to it after the call
         * are visible here.
         */
        private List<CourseCommentListBean> courseCommentList;

    public CourseCommentBean getCourseComment() {
        return courseComment;
    }

    public List<CourseCommentListBean> getCourseCommentList() {
        return courseCommentList;
    }

    public void setCourseComment(CourseCommentBean courseComment) {
        this.courseComment = courseComment;
    }

    public void setCourseCommentList(List<CourseCommentListBean> courseCommentList) {
        this.courseCommentList = courseCommentList;
    }

    /**
     * Declared static, so it is created without a DetailsCommentBean instance; its nested
     * UserInfoBean and CommentImagesBean are static too and stand alone the same way.
     */
    public static class CourseCommentBean {

            /**
             * Primitive ints read 0 when never set, so an absent id, courseId or pid cannot be
             * told apart from a real 0.
             */
            private int id;
            private int courseId;
            /**
             * content and decodeContent are stored separately; neither is computed from the other
             * here, so updating one leaves the other as it was.
             */
            private String content;
            /**
             * type and status are raw ints; no allowed set of values is defined or checked here.
             */
            private int type;
            private int pid;
            /**
             * addtime is raw text, with no parsing or format check here.
             */
            private String addtime;
            private int status;
            /**
             * likeNum, replyNum and starNum accept any int, negative values included. replyNum is
             * not tied to the size of courseCommentList.
             */
            private int likeNum;
            private int replyNum;
            private int starNum;
            private String decodeContent;
            /**
             * Primitive booleans read false when never set, so a missing likeFlag or delFlag looks
             * the same as an explicit false.
             */
            private boolean likeFlag;
            private boolean delFlag;
            /**
             * Null until setUserInfo is called, so getUserInfo().getNickname() on an unfilled
             * entry throws NullPointerException.
             */
            private UserInfoBean userInfo;
            /**
             * The element type is CommentImagesBean, unlike the open list in
             * CourseCommentListBean, so items here can be read without casting.
             */
            private List<CommentImagesBean> commentImages;

            public int getId() {
                return id;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getContent() {
                return content;
            }

            public int getType() {
                return type;
            }

            public int getPid() {
                return pid;
            }


            public String getAddtime() {
                return addtime;
            }

            public int getStatus() {
                return status;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public int getReplyNum() {
                return replyNum;
            }

            public int getStarNum() {
                return starNum;
            }

            public String getDecodeContent() {
                return decodeContent;
            }

            /**
             * This is an is-prefixed getter on a primitive boolean, so JavaBeans introspection
             * exposes the property as likeFlag.
             */
            public boolean isLikeFlag() {
                return likeFlag;
            }

            public boolean isDelFlag() {
                return delFlag;
            }

            public UserInfoBean getUserInfo() {
                return userInfo;
            }

            /**
             * Returns the stored list itself, so a caller that adds or removes items changes this
             * entry's list.
             */
            public List<CommentImagesBean> getCommentImages() {
                return commentImages;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }


            public void setAddtime(String addtime){
                this.addtime =addtime;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public void setReplyNum(int replyNum) {
                this.replyNum = replyNum;
            }

            public void setStarNum(int starNum) {
                this.starNum = starNum;
            }

            public void setDecodeContent(String decodeContent) {
                this.decodeContent = decodeContent;
            }

            public void setLikeFlag(boolean likeFlag) {
                this.likeFlag = likeFlag;
            }

            public void setDelFlag(boolean delFlag) {
                this.delFlag = delFlag;
            }

            public void setUserInfo(UserInfoBean userInfo) {
                this.userInfo = userInfo;
            }

            public void setCommentImages(List<CommentImagesBean> commentImages) {
                this.commentImages = commentImages;
            }

            /**
             * Has the same fields as UserInfoBeanX but is a separate type, so one cannot be
             * assigned to the other; converting between them means copying each field.
             */
            public static class UserInfoBean {

                /**
                 * This id is its own int field, defaulting to 0, and nothing links it to the
                 * enclosing CourseCommentBean's id.
                 */
                private int id;
                private String username;
                private int typeid;
                /**
                 * typeid, usertype and cardStatus are raw ints with no defined value set here.
                 */
                private int usertype;
                private String nickname;
                private String truename;
                private String photo;
                /**
                 * All the card fields except cardStatus are plain strings, and no format or
                 * consistency between them is checked here.
                 */
                private String cardNumber;
                private String cardDate;
                private String cardBimg;
                private String cardFimg;
                private int cardStatus;
                /**
                 * integral is an int here, while RecordsDTO in CulturelistEntity keeps a field of
                 * the same name as a String, so moving a value between them needs parsing.
                 */
                private int integral;
                private String mobile;

                public int getId() {
                    return id;
                }

                public String getUsername() {
                    return username;
                }

                public int getTypeid() {
                    return typeid;
                }

                public int getUsertype() {
                    return usertype;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getTruename() {
                    return truename;
                }

                public String getPhoto() {
                    return photo;
                }

                public String getCardNumber() {
                    return cardNumber;
                }

                public String getCardDate() {
                    return cardDate;
                }

                public String getCardBimg() {
                    return cardBimg;
                }

                public String getCardFimg() {
                    return cardFimg;
                }

                public int getCardStatus() {
                    return cardStatus;
                }

                public int getIntegral() {
                    return integral;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public void setTypeid(int typeid) {
                    this.typeid = typeid;
                }

                public void setUsertype(int usertype) {
                    this.usertype = usertype;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setTruename(String truename) {
                    this.truename = truename;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                public void setCardNumber(String cardNumber) {
                    this.cardNumber = cardNumber;
                }

                public void setCardDate(String cardDate) {
                    this.cardDate = cardDate;
                }

                public void setCardBimg(String cardBimg) {
                    this.cardBimg = cardBimg;
                }

                public void setCardFimg(String cardFimg) {
                    this.cardFimg = cardFimg;
                }

                public void setCardStatus(int cardStatus) {
                    this.cardStatus = cardStatus;
                }

                public void setIntegral(int integral) {
                    this.integral = integral;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }
            }

        /**
         * Nested inside CourseCommentBean, so outside code refers to it as
         * DetailsCommentBean.CourseCommentBean.CommentImagesBean.
         */
        public static class CommentImagesBean {

            private int id;
            /**
             * Typed Object, so it holds whatever is set. No code here links it back to the
             * enclosing CourseCommentBean.
             */
            private Object courseComment;
            private String imgPath;

            public int getId() {
                return id;
            }

            public Object getCourseComment() {
                return courseComment;
            }

            public String getImgPath() {
                return imgPath;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setCourseComment(Object courseComment) {
                this.courseComment = courseComment;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }
        }


    }

    /**
     * Has the same scalar fields as CourseCommentBean but is a distinct type with its own nested
     * user class, so code written for one does not accept the other.
     */
    public static class CourseCommentListBean {

        private int id;
        private int courseId;
        private String content;
        private int type;
        private int pid;
        private String addtime;
        private int status;
        private int likeNum;
        private int replyNum;
        /**
         * Neither this class nor CourseCommentBean extends the other, so moving values such as
         * starNum, likeNum and replyNum between them must be done field by field.
         */
        private int starNum;
        private String decodeContent;
        private boolean likeFlag;
        private boolean delFlag;
        /**
         * The type is UserInfoBeanX, not CourseCommentBean.UserInfoBean; the two have identical
         * fields but are unrelated types.
         */
        private UserInfoBeanX userInfo;
        /**
         * The element type is left open, unlike CourseCommentBean's List<CommentImagesBean>, and
         * setCommentImages takes a list of any element type.
         */
        private List<?> commentImages;

        public int getId() {
            return id;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public int getPid() {
            return pid;
        }


        public String getAddtime() {
            return addtime;
        }

        public int getStatus() {
            return status;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public int getStarNum() {
            return starNum;
        }

        public String getDecodeContent() {
            return decodeContent;
        }

        public boolean isLikeFlag() {
            return likeFlag;
        }

        public boolean isDelFlag() {
            return delFlag;
        }

        /**
         * Returns null until setUserInfo is called, so chained reads need a null check first.
         */
        public UserInfoBeanX getUserInfo() {
            return userInfo;
        }

        /**
         * Elements of the returned wildcard list can be read only as Object, and nothing but null
         * can be added without an unchecked cast, because the element type is unknown.
         */
        public List<?> getCommentImages() {
            return commentImages;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }


        public void setAddtime(String addtime){
            this.addtime =addtime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }

        public void setDecodeContent(String decodeContent) {
            this.decodeContent = decodeContent;
        }

        public void setLikeFlag(boolean likeFlag) {
            this.likeFlag = likeFlag;
        }

        public void setDelFlag(boolean delFlag) {
            this.delFlag = delFlag;
        }

        public void setUserInfo(UserInfoBeanX userInfo) {
            this.userInfo = userInfo;
        }

        public void setCommentImages(List<?> commentImages) {
            this.commentImages = commentImages;
        }

        /**
         * Static nested in CourseCommentListBean, so it is created as new
         * DetailsCommentBean.CourseCommentListBean.UserInfoBeanX() with no outer instance.
         */
        public static class UserInfoBeanX {

            private int id;
            private String username;
            private int typeid;
            private int usertype;
            private String nickname;
            private String truename;
            private String photo;
            private String cardNumber;
            private String cardDate;
            private String cardBimg;
            private String cardFimg;
            private int cardStatus;
            private int integral;
            /**
             * mobile, like the other string fields, is stored as given with no format check.
             */
            private String mobile;

            public int getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public int getTypeid() {
                return typeid;
            }

            public int getUsertype() {
                return usertype;
            }

            public String getNickname() {
                return nickname;
            }

            public String getTruename() {
                return truename;
            }

            public String getPhoto() {
                return photo;
            }

            public String getCardNumber() {
                return cardNumber;
            }

            public String getCardDate() {
                return cardDate;
            }

            public String getCardBimg() {
                return cardBimg;
            }

            public String getCardFimg() {
                return cardFimg;
            }

            public int getCardStatus() {
                return cardStatus;
            }

            public int getIntegral() {
                return integral;
            }

            public String getMobile() {
                return mobile;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setTypeid(int typeid) {
                this.typeid = typeid;
            }

            public void setUsertype(int usertype) {
                this.usertype = usertype;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setCardNumber(String cardNumber) {
                this.cardNumber = cardNumber;
            }

            public void setCardDate(String cardDate) {
                this.cardDate = cardDate;
            }

            public void setCardBimg(String cardBimg) {
                this.cardBimg = cardBimg;
            }

            public void setCardFimg(String cardFimg) {
                this.cardFimg = cardFimg;
            }

            public void setCardStatus(int cardStatus) {
                this.cardStatus = cardStatus;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }
    }

}
