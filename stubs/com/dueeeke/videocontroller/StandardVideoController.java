// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videocontroller.StandardVideoController), written from the
// app's callers: the control layer over a VideoView; here it shows the video title.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Player controls (title only in this build). */
public class StandardVideoController extends FrameLayout {

    private final TextView titleView;
    private boolean live;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** Sets up the standard controls with this title; isLive: a live stream (no seek bar). */
    public void addDefaultControlComponent(String title, boolean isLive) {
        titleView.setText(title);
        this.live = isLive;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public boolean isLive() {
        return live;
    }
}
