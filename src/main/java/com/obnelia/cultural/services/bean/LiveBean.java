/*
 * Holds a liveStream value, a start time, a nickname and a portrait string as mutable fields
 * behind plain getters and setters, with no checks.
 */
package com.obnelia.cultural.services.bean;

/**
 * 直播信息
 */

public class LiveBean {
    private String liveStream;
    /**
     * A primitive long, so an unset start time reads as 0 rather than null, unlike the three
     * String fields.
     */
    private long   livestarttime;
    private String nickname;
    private String portrait;


    public String getLiveStream() {
        return liveStream;
    }

    public long getLivestarttime() {
        return livestarttime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setLiveStream(String liveStream) {
        this.liveStream = liveStream;
    }

    public void setLivestarttime(long livestarttime) {
        this.livestarttime = livestarttime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
