/*
 * Sets up a full-screen, focusable wheel popup on top of the inherited JobPickerPopup fields.
 * After the superclass constructor, the job wheel layout is inflated. Its three wheels and confirm
 * container are then written into inherited fields. Only then are the inherited setListeners and
 * initWheels invoked, so the view fields are already filled when those calls run.
 */
package com.obnelia.cultural.services.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.wheel.WheelView;

public class JobPopup extends JobPickerPopup {
	
	/**
	 * Root of the inflated layout; the touch listener reads pop_layout from it.
	 */
	public View popupView;
	@SuppressLint("InflateParams")
	public JobPopup(Activity activity,
			View.OnClickListener listener) {
		super(activity, listener);
		// Inflating without a parent drops the root's layout params, which is why the window
		// dimensions are set explicitly later.
		popupView = ((LayoutInflater) activity
				.getSystemService("layout_inflater")).inflate(
				R.layout.activity_my_setting_job_wheel_popview, null);
		provinceWheel = ((WheelView) popupView.findViewById(R.id.id_province));
		cityWheel = ((WheelView) popupView.findViewById(R.id.id_city));
		districtWheel = ((WheelView) popupView.findViewById(R.id.id_district));
		container = ((LinearLayout) popupView.findViewById(R.id.line_confirm));
		// The caller's listener handles clicks on the confirm container.
		container.setOnClickListener(listener);
		setListeners();
		initWheels();
		setContentView(popupView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new ColorDrawable(-2139127937));
		// The window can take input focus while it is showing.
		setFocusable(true);
		// Consumes every touch on the popup
		popupView.setOnTouchListener(new View.OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v,
					MotionEvent event) {
				int i = popupView.findViewById(R.id.pop_layout).getTop();
				int j = (int) event.getY();
				event.getAction();
			    return true;
			}
		});
	}
}
