// Stand-in for MaterialRefreshLayout (com.cjj.MaterialRefreshListener), written from the app's callers.
package com.cjj;

/** Callbacks of a MaterialRefreshLayout: pull-down refresh, pull-up load-more, refresh finished. */
public abstract class MaterialRefreshListener {

    /** The user pulled down (or autoRefresh() was called): reload the first page. */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** The user pulled up at the end of the content: load the next page. */
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }

    /** The refresh was finished through finishRefresh(). */
    public void onfinish() {
    }
}
