/*
 * A TextView that works as a resend button with a countdown. start sets remainingMillis and posts
 * a message; each tick greys the view, makes it unclickable and shows the seconds left, then
 * subtracts intervalMillis and reschedules itself. Once the remaining time is no longer positive,
 * the button becomes clickable again with resendText. A click or detaching from the window removes
 * the pending tick.
 */
package com.obnelia.cultural.services.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.obnelia.cultural.services.R;

public class CountDownTextView extends TextView {
    private String resendText = "重新发送";
    /**
     * Defaults give a 60-second countdown in 1-second steps: the first tick shows "60秒后" and the
     * last countdown tick shows "1秒后" before the button re-enables.
     */
    private long countDownMillis = 60 * 1000;
    private long intervalMillis = 1 * 1000;
    private long remainingMillis;

    public CountDownTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the pending tick keeps the handler from updating the view after it leaves the
        // window.
        handler.removeMessages(0x271A);
    }

    public void setCountDownMillis(long countDownMillis) {
        this.countDownMillis = countDownMillis;
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener listener) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any click cancels a running countdown before the caller's listener runs.
                // listener may be null, in which case only the countdown is cancelled.
                handler.removeMessages(0x271A);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Enabling changes the colour and text only when the view was unclickable, so repeated calls
     * do nothing. Disabling rewrites the seconds text on every call, using integer division: 1500
     * ms shows "1".
     */
    public void setUsable(boolean usable) {
        if (usable) {
            if (!isClickable()) {
                setClickable(usable);
                setBackgroundColor(getResources().getColor(R.color.color_ec6941));
                setText(resendText);
            }
        } else {
            if (isClickable()) {
                setClickable(usable);
                setBackgroundColor(getResources().getColor(R.color.color_808080));
            }
            setText((remainingMillis / 1000) + "秒后" + resendText);
        }

    }

    /**
     * Created with no Looper argument, the handler runs on the thread that constructed the view,
     * which for an inflated view is the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x271A) {
                // If the duration is not a multiple of the interval, remainingMillis passes zero.
                // For example, 1500 with 1000 shows "1" and then "0", and the next tick sees -500
                // and re-enables.
                if (remainingMillis > 0) {
                    setUsable(false);
                    remainingMillis -= intervalMillis;
                    handler.sendEmptyMessageDelayed(0x271A, intervalMillis);
                } else {
                    setUsable(true);
                }
            }
        }
    };

    public void start() {
        remainingMillis = countDownMillis;
        handler.sendEmptyMessage(0x271A);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
