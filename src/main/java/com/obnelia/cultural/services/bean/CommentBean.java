package com.obnelia.cultural.services.bean;

import java.util.List;

/**
 * One comment row, built by hand from the comment-list JSON ("courseComment" plus its
 * "courseCommentList" replies): a ReplyBean with a star rating and the replies under it.
 * The older screens fill it under their own property names (content, likeNum, replyNum,
 * userName, images, replies); those setters write the same fields.
 */
public class CommentBean extends ReplyBean {
    private float starNum;
    private List<ReplyBean> replyList;

    public float getStarNum() {
        return starNum;
    }

    public void setStarNum(float starNum) {
        this.starNum = starNum;
    }

    public List<ReplyBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyBean> replyList) {
        this.replyList = replyList;
    }

    public void setLikeNum(int likeNum) {
        setLikeNumber(likeNum);
    }

    public void setLiked(boolean liked) {
        setLikeFlag(liked);
    }

    public void setReplyNum(int replyNum) {
        setReplyNumber(replyNum);
    }

    public void setImages(String[] images) {
        setImgs(images);
    }

    public void setReplies(List<ReplyBean> replies) {
        this.replyList = replies;
    }
}
