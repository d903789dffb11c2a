/*
 * A ScrollView that lets mostly horizontal drags pass to its children and otherwise leaves
 * interception to ScrollView.
 */
package com.obnelia.cultural.services.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	private float lastX;
	private float lastY;
	private float totalDx;
	private float totalDy;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			totalDx = 0;
			totalDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			// Absolute distances are summed from the down event, so back-and-forth motion still
			// counts; moves of (10,3) and then (-8,2) give 18 against 5, which is horizontal.
			totalDx += Math.abs(x - lastX);
			totalDy += Math.abs(y - lastY);
			lastX = x;
			lastY = y;
			// 横向滑动为主时不拦截，交给子控件处理
			if (totalDx > totalDy) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

}
