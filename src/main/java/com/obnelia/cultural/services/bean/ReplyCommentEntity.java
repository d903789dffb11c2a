/*
 * Describes a reply response as nested plain objects: an outer holder with a result string, a num
 * count and one DataBean. The DataBean carries the comment's text, counters, flags and ids, and
 * holds a UserInfoBean describing the author. Nothing here computes or validates; each class only
 * stores what its setters are given. A consumer therefore walks getData() then getUserInfo() and
 * must expect null at each step when a level was never set.
 */
package com.obnelia.cultural.services.bean;

import java.util.List;

public class ReplyCommentEntity {

    /**
     * Null until setData is called; reading getData().getUserInfo() on an unset holder throws
     * NullPointerException.
     */
    private DataBean data;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int num;
    private String result;

    public DataBean getData() {
        return data;
    }

    public int getNum() {
        return num;
    }

    public String getResult() {
        return result;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created on its own with new ReplyCommentEntity.DataBean() and
     * needs no outer instance.
     */
    public static class DataBean {

        private String addtime;
        private String content;
        /**
         * Kept apart from content; no code here fills one from the other, so each must be set
         * through its own setter.
         */
        private String decodeContent;
        private boolean likeFlag;
        private boolean delFlag;
        /**
         * The counters and ids below are primitive ints that default to 0, so 0 is also what an
         * unset id or count reads as.
         */
        private int replyNum;
        private int likeNum;
        private int starNum;
        private int type;
        /**
         * id, courseId and pid are ints here, whereas ReplyBean keeps its id and cid as strings,
         * so moving a value across needs a conversion such as String.valueOf(42) giving "42".
         */
        private int id;
        private int courseId;
        private int pid;
        private int status;
        private UserInfoBean userInfo;
        /**
         * The element type is unknown: reading an element yields Object and needs a cast or
         * instanceof check, and the compiler allows adding nothing but null.
         */
        private List<?> commentImages;

        public String getAddtime() {
            return addtime;
        }

        public String getContent() {
            return content;
        }

        public String getDecodeContent() {
            return decodeContent;
        }

        /**
         * Boolean flags use is-prefixed readers here, unlike ReplyBean, which reads its like flag
         * through getLikeFlag.
         */
        public boolean isLikeFlag() {
            return likeFlag;
        }

        public boolean isDelFlag() {
            return delFlag;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public int getStarNum() {
            return starNum;
        }

        public int getType() {
            return type;
        }

        public int getId() {
            return id;
        }

        public int getCourseId() {
            return courseId;
        }

        public int getPid() {
            return pid;
        }

        public int getStatus() {
            return status;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public List<?> getCommentImages() {
            return commentImages;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setContent(String content) {
            this.content = content;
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

        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public void setCommentImages(List<?> commentImages) {
            this.commentImages = commentImages;
        }

        /**
         * Static nested author record inside DataBean; like its parent it can be created without
         * an enclosing instance.
         */
        public static class UserInfoBean {

            private int id;
            private int typeid;
            private int usertype;
            private String username;
            private String nickname;
            private String photo;
            private String truename;
            /**
             * cardStatus is an int that defaults to 0, while the card number, date and both image
             * fields beside it are strings that stay null until set.
             */
            private int cardStatus;
            private String cardNumber;
            private String cardDate;
            private String cardBimg;
            private String cardFimg;
            private String mobile;
            /**
             * Held as an int, while ReponseActivityDetails.ResultDTO keeps its integral field as a
             * String, so copying between them needs a conversion.
             */
            private int integral;

            public int getId() {
                return id;
            }

            public int getTypeid() {
                return typeid;
            }

            public int getUsertype() {
                return usertype;
            }

            /**
             * This nested username sits at the userInfo.username path that ReplyBean's setUserName
             * refers to.
             */
            public String getUsername() {
                return username;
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

            public int getCardStatus() {
                return cardStatus;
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

            public String getMobile() {
                return mobile;
            }

            public int getIntegral() {
                return integral;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTypeid(int typeid) {
                this.typeid = typeid;
            }

            public void setUsertype(int usertype) {
                this.usertype = usertype;
            }

            public void setUsername(String username) {
                this.username = username;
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

            public void setCardStatus(int cardStatus) {
                this.cardStatus = cardStatus;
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

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }
        }
    }
}
