// Stand-in for the dou361 ijkplayer wrapper (com.dou361.ijkplayer.bean.VideoijkBean), written from the app's callers.
package com.dou361.ijkplayer.bean;

/** One playable stream: its quality label and URL. */
public class VideoijkBean {

    private String stream;
    private String url;

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
