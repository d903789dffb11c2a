/*
 * A HorizontalScrollView that shows or hides two arrow images by comparing its content width and
 * scroll offset with the screen width. init must be called before any scroll or updateArrows call,
 * because both read the Activity it stores; init also records the screen width in pixels.
 * updateArrows hides both arrows when its argument is 4 or less.
 */
package com.obnelia.cultural.services.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

public class SyncHorizontalScrollView extends HorizontalScrollView {

	private View contentView;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private Activity activity;
	private int screenWidth =0;

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public void init(View contentView, ImageView leftArrow, ImageView rightArrow,Activity activity) {
		this.activity=activity;
		this.contentView = contentView;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
	}

	/** Same as init. */
	public void setNavViews(View contentView, ImageView leftArrow, ImageView rightArrow, Activity activity) {
		init(contentView, leftArrow, rightArrow, activity);
	}

	@SuppressWarnings("unused")
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (activity.isFinishing()){
			return;
		}

		if (null == contentView || null == rightArrow || null == leftArrow) {
			return;
		}

		// Content no wider than the screen cannot scroll, so neither arrow is shown.
		if(contentView.getWidth()<=screenWidth){
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
		}
		else{
			// Example with screenWidth 1080 and content 1500: l=0 shows only the right arrow,
			// l=420 leaves exactly 1080 and shows only the left arrow, and any other offset shows
			// both.
			if (l==0) {
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.VISIBLE);
			} else if ((contentView.getWidth()-l)==screenWidth) {

				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.GONE);

			} else {

				leftArrow.setVisibility(View.VISIBLE);

				rightArrow.setVisibility(View.VISIBLE);

			}
		}

	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public void updateArrows(int contentWidth) {

		if (activity.isFinishing()){
			return;

		}

		if (null == contentView) {
			return;
		}

		measure(0,0);


		// Larger values leave the arrows as they are.
		if (contentWidth <= 4)
		{

			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);

		}

	}

	/** Same as updateArrows. */
	public void setItemCount(int count) {
		updateArrows(count);
	}
}
