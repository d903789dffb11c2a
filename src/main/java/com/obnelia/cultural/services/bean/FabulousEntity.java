package com.obnelia.cultural.services.bean;

/**
 * Reply of a comment like (course/course/commentLike through postFabulous). The callers only
 * wait for it and read nothing; result is "success" like the other course/course replies.
 */
public class FabulousEntity {

    private String result;

    public String getResult() {
        return result;
    }
}
