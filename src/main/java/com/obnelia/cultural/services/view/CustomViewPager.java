/*
 * Wraps ViewPager so that every touch first passes through dispatchTouchEvent. It notes the time
 * and x position when the finger goes down, and on release stores the horizontal speed in pixels
 * per second for getSpeed to return. The event is then handed on unchanged to ViewPager.
 */
package com.obnelia.cultural.services.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以记录并获取手指在屏幕上的滑动速度
 *
 */

public class CustomViewPager extends ViewPager {

    private long downTime;
    private float downX;
    /**
     * Signed value: positive when the finger moved right, negative when it moved left. It keeps
     * its last value until the next release.
     */
    private float speed;    //最终的速度

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:    //手指按下的时候，获取时间和位置
                downTime = System.currentTimeMillis();
                downX = x;
                break;

            case MotionEvent.ACTION_MOVE:    //整个移动过程不做任何逻辑
                float moveX = ev.getX();
                break;

            case MotionEvent.ACTION_UP:      //抬起时，将滑动的距离除以时间，
                float upX = x;
                long upTime = System.currentTimeMillis();
                // Example: down at x=100 and up at x=400 after 300 ms gives (400-100)*1000/300 =
                // 1000 px/s. The float numerator makes the division floating point.
                speed = (upX - downX) * 1000 / (upTime - downTime);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
