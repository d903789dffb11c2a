// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer.player.VideoView), written from the app's
// callers. The native player is not part of this build: the view keeps the URL, its controller and the
// play state the calls set, and shows the controller on a black background.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Video player view. */
public class VideoView extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private String url;
    private View controller;
    private int state = STATE_IDLE;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Puts the controller (e.g. a StandardVideoController) over the video. */
    public void setVideoController(View mediaController) {
        if (controller != null) {
            removeView(controller);
        }
        controller = mediaController;
        if (mediaController != null) {
            if (mediaController.getParent() != null) {
                ((android.view.ViewGroup) mediaController.getParent()).removeView(mediaController);
            }
            addView(mediaController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void start() {
        if (url != null && url.length() > 0) {
            state = STATE_PLAYING;
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            state = STATE_PLAYING;
        }
    }

    /** Stops and forgets the playback (the URL stays until the next setUrl). */
    public void release() {
        state = STATE_IDLE;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getCurrentPlayState() {
        return state;
    }

    /** true when the player used the back press itself (e.g. to leave full screen); never here. */
    public boolean onBackPressed() {
        return false;
    }
}
