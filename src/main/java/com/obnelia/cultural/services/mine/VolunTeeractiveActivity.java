/*
 * Shows a volunteer list screen that acts as its own VolunteerListView. It binds no clicks itself
 * and only exposes the swipe-refresh layout and recycler view from activity_volun_teeractive to
 * VolunteerListPresenter.
 */
package com.obnelia.cultural.services.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.VolunteerListPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

public class VolunTeeractiveActivity extends BaseActivity<VolunteerListPresenter.VolunteerListView, VolunteerListPresenter> implements VolunteerListPresenter.VolunteerListView {
    @Override
    public int getLayoutId() {
        return R.layout.activity_volun_teeractive;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected VolunteerListPresenter createPresenter() {
        return new VolunteerListPresenter();
    }

    @Override
    protected VolunteerListPresenter.VolunteerListView getView() {
        return this;
    }



    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        // Casts the view found under sw_refresh, so the layout must hold a SwipeRefreshLayout
        // there or the cast fails.
        return (SwipeRefreshLayout) getMvpView().getViewFinder().getViewById(R.id.sw_refresh);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return getMvpView().getViewFinder().getRecyclerViewById(R.id.recyclerView);
    }
}
