package com.obnelia.cultural.services.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager that shows the pages of a form (the login page's account and SMS forms).
 */
public class PageWidget extends ViewPager {

    public PageWidget(Context context) {
        super(context);
    }

    public PageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
