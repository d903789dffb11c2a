/*
 * Hosts the order list screen. It inflates activity_order, acts as its own view for a
 * ServiceTabsPresenter that it creates, and hands that presenter the pager and the tab strip
 * looked up in the layout.
 */
package com.obnelia.cultural.services.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.ServiceTabsPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

public class ActivityOrderActivity extends BaseActivity<ServiceTabsPresenter.ServiceTabsView, ServiceTabsPresenter> implements ServiceTabsPresenter.ServiceTabsView {
    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected ServiceTabsPresenter.ServiceTabsView getView() {
        return this;
    }

    @Override
    protected ServiceTabsPresenter createPresenter() {
        return new ServiceTabsPresenter();
    }

    /**
     * Empty: this activity adds no listeners or setup of its own.
     */
    @Override
    protected void initView() {
    }

    @Override
    public ViewPager getViewPager() {
        return getMvpView().getViewFinder().findView(R.id.vp_order_list);
    }

    @Override
    public TabLayout getTabLayout() {
        return getMvpView().getViewFinder().findView(R.id.tl_order_list);
    }
}
