/*
 * Hosts the order list screen, a tab bar above a paged view. It acts as its own
 * OrderTabPresenter.OrderTabView and gives the presenter its ViewPager and TabLayout, looking each
 * up by id through the dialog helper on every call; initView does no setup of its own.
 */
package com.obnelia.cultural.services.mine.activityorder;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.activityorder.presenter.OrderTabPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

public class OrderListActivity extends BaseActivity<OrderTabPresenter.OrderTabView,OrderTabPresenter>
implements OrderTabPresenter.OrderTabView{


    @Override
    protected void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected OrderTabPresenter.OrderTabView getView() {
        return this;
    }

    @Override
    protected OrderTabPresenter createPresenter() {
        return new OrderTabPresenter();
    }

    @Override
    public ViewPager getViewPager() {
        // Both lookups depend on activity_order_list containing vp_order_list and tl_order_list.
        return (ViewPager) getView()
                .getDialogHelper()
                .findView(R.id.vp_order_list);
    }

    @Override
    public TabLayout getTabLayout() {
        return (TabLayout) getView()
                .getDialogHelper()
                .findView(R.id.tl_order_list);
    }


}
