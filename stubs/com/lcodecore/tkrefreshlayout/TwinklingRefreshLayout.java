// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout), written from
// the app's callers: a FrameLayout around the content. The app only calls startRefresh() (no refresh
// listener is set anywhere), so a refresh brings the content back to its top and stays "refreshing"
// until finishRefreshing(); no spinner is shown that nobody could end.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Refresh container. */
public class TwinklingRefreshLayout extends FrameLayout {

    private boolean refreshing;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts a refresh: the content is scrolled back to its top. */
    public void startRefresh() {
        refreshing = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.scrollTo(child.getScrollX(), 0);
            if (child instanceof android.support.v7.widget.RecyclerView) {
                ((android.support.v7.widget.RecyclerView) child).scrollToPosition(0);
            }
        }
    }

    /** Ends the refresh. */
    public void finishRefreshing() {
        refreshing = false;
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
