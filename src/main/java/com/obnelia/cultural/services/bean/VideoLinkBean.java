package com.obnelia.cultural.services.bean;

/**
 * Reply of course like/collect: num is the new like count.
 */
public class VideoLinkBean {
    private int num;

    public int getNum() {
        return num;
    }
}
