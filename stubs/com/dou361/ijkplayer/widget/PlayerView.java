// Stand-in for the dou361 ijkplayer wrapper (com.dou361.ijkplayer.widget.PlayerView), written from the
// app's callers. The native ijkplayer is not part of this build: the object keeps the play list, the
// settings and the play state the calls set, shows the cover picture through OnShowThumbnailListener and
// handles the back press while in landscape (full screen) by turning back to portrait.
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;

import java.util.ArrayList;
import java.util.List;

/** Player bound to a screen's root view; setters return the player for chaining. */
public class PlayerView {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    protected final Activity activity;
    protected final View rootView;
    private final List<VideoijkBean> playSource = new ArrayList<>();
    private String title = "";
    private int processDurationOrientation;
    private int scaleType;
    private boolean touchForbidden;
    private boolean streamHidden;
    private boolean centerPlayerHidden;
    private boolean charge;
    private int maxPlaytime;
    private ImageView thumbnail;
    private int state = STATE_IDLE;

    public PlayerView(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    public PlayerView setTitle(String title) {
        this.title = title;
        return this;
    }

    /** 0: progress and duration shown in portrait style, 1: landscape style. */
    public PlayerView setProcessDurationOrientation(int portrait) {
        this.processDurationOrientation = portrait;
        return this;
    }

    /** Adapts the progress display to the current screen orientation. */
    public PlayerView toggleProcessDurationOrientation() {
        return setProcessDurationOrientation(
                getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 0 : 1);
    }

    public PlayerView setScaleType(int showType) {
        this.scaleType = showType;
        return this;
    }

    public PlayerView forbidTouch(boolean forbidTouch) {
        this.touchForbidden = forbidTouch;
        return this;
    }

    public PlayerView hideSteam(boolean isHide) {
        this.streamHidden = isHide;
        return this;
    }

    public PlayerView hideCenterPlayer(boolean isHide) {
        this.centerPlayerHidden = isHide;
        return this;
    }

    /** Trial viewing: when isCharge, playback would stop after maxPlaytime seconds. */
    public PlayerView setChargeTie(boolean isCharge, int maxPlaytime) {
        this.charge = isCharge;
        this.maxPlaytime = maxPlaytime;
        return this;
    }

    public PlayerView setPlaySource(List<VideoijkBean> list) {
        playSource.clear();
        if (list != null) {
            playSource.addAll(list);
        }
        return this;
    }

    public List<VideoijkBean> getPlaySource() {
        return playSource;
    }

    /** Hands the cover ImageView to the listener to load the picture into. */
    public PlayerView showThumbnail(OnShowThumbnailListener onShowThumbnailListener) {
        if (thumbnail == null) {
            thumbnail = new ImageView(activity);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (rootView instanceof FrameLayout) {
                ((FrameLayout) rootView).addView(thumbnail, 0, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (onShowThumbnailListener != null) {
            onShowThumbnailListener.onShowThumbnail(thumbnail);
        }
        return this;
    }

    public PlayerView startPlay() {
        if (!playSource.isEmpty()) {
            state = STATE_PLAYING;
        }
        return this;
    }

    public PlayerView pausePlay() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
        }
        return this;
    }

    public PlayerView stopPlay() {
        state = STATE_IDLE;
        return this;
    }

    public int getPlayState() {
        return state;
    }

    /** ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE or SCREEN_ORIENTATION_PORTRAIT, from the screen's configuration. */
    public int getScreenOrientation() {
        int orientation = activity.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /** In landscape (full screen) turns back to portrait and returns true; otherwise false. */
    public boolean onBackPressed() {
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        toggleProcessDurationOrientation();
    }

    public PlayerView onPause() {
        return pausePlay();
    }

    public PlayerView onResume() {
        if (state == STATE_PAUSED) {
            state = STATE_PLAYING;
        }
        return this;
    }

    public PlayerView onDestroy() {
        state = STATE_IDLE;
        return this;
    }
}
