// Stand-in for MaterialRefreshLayout (com.cjj.MaterialRefreshLayout), written from the app's callers:
// a FrameLayout around one scrollable child that asks its listener to refresh when pulled down at the
// top, to load more when pulled up at the bottom (or when its list is scrolled to the end), and shows
// a progress spinner until the matching finish call.
package com.cjj;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** Pull-to-refresh / pull-to-load-more container. */
public class MaterialRefreshLayout extends FrameLayout {

    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;

    private ProgressBar topSpinner;
    private ProgressBar bottomSpinner;

    private final int touchSlop;
    private final float pullDistance;
    private float downY;
    private boolean dragging;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener materialRefreshListener) {
        this.listener = materialRefreshListener;
    }

    /** Whether pulling up at the end (or scrolling the list to its end) asks for more. */
    public void setLoadMore(boolean isLoadMore) {
        this.loadMore = isLoadMore;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as if the user had pulled down. */
    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        showSpinner(true, true);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /** Starts a load-more as if the user had pulled up at the end. */
    public void autoRefreshLoadMore() {
        if (!loadMore || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        showSpinner(false, true);
        if (listener != null) {
            listener.onRefreshLoadMore(this);
        }
    }

    /** Ends the running refresh. */
    public void finishRefresh() {
        boolean was = refreshing;
        refreshing = false;
        showSpinner(true, false);
        if (was && listener != null) {
            listener.onfinish();
        }
    }

    /** Ends the running load-more. */
    public void finishRefreshLoadMore() {
        loadingMore = false;
        showSpinner(false, false);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != topSpinner && child != bottomSpinner) {
            watchContent(child);
        }
    }

    /** Loads more when the child (a list or any scrolling view) is scrolled to its end. */
    private void watchContent(View child) {
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy <= 0) {
                        return;
                    }
                    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (lm instanceof LinearLayoutManager && adapter != null && adapter.getItemCount() > 0
                            && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                        autoRefreshLoadMore();
                    }
                }
            });
        } else if (!(child instanceof AbsListView) && Build.VERSION.SDK_INT >= 23) {
            child.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY && !v.canScrollVertically(1)) {
                        autoRefreshLoadMore();
                    }
                }
            });
        } else if (child instanceof AbsListView) {
            ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (total > 0 && visible < total && first + visible >= total) {
                        autoRefreshLoadMore();
                    }
                }
            });
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != topSpinner && child != bottomSpinner) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (content != null && dy > touchSlop && !content.canScrollVertically(-1)) {
                    dragging = true;
                } else if (content != null && loadMore && dy < -touchSlop && !content.canScrollVertically(1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    /**
     * The content and spinner stay still during the drag, and only the distance at release decides
     * whether to refresh or load more. The real MaterialRefreshLayout moves the content with the
     * finger and draws its header as the user pulls.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy >= pullDistance) {
                autoRefresh();
            } else if (-dy >= pullDistance) {
                autoRefreshLoadMore();
            }
            dragging = false;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return true;
    }

    /**
     * A plain indeterminate ProgressBar is added lazily at the top or bottom and then shown or
     * hidden. This stands in for the real library's material header and footer with their wave and
     * circular progress animations.
     */
    private void showSpinner(boolean top, boolean show) {
        ProgressBar spinner = top ? topSpinner : bottomSpinner;
        if (spinner == null) {
            if (!show) {
                return;
            }
            spinner = new ProgressBar(getContext());
            int size = (int) (36 * getResources().getDisplayMetrics().density);
            LayoutParams lp = new LayoutParams(size, size,
                    (top ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL);
            lp.topMargin = lp.bottomMargin = size / 3;
            if (top) {
                topSpinner = spinner;
            } else {
                bottomSpinner = spinner;
            }
            addView(spinner, lp);
        }
        spinner.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            spinner.bringToFront();
        }
    }
}
