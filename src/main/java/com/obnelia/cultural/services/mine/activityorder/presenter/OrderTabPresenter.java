/*
 * Builds the five tabs of the activity-order screen when a view attaches. setupTabs creates paired
 * title and fragment lists and gives the first three OrderListFragment instances different "type"
 * arguments. It hands both lists to OrderTabAdapter, which the view's ViewPager uses and its
 * TabLayout mirrors. Titles and pages are matched by index, so the two lists must keep the same
 * length and order.
 */
package com.obnelia.cultural.services.mine.activityorder.presenter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.obnelia.cultural.services.mine.WaitOrderFragment;
import com.obnelia.cultural.services.mine.activityorder.fragment.OrderListFragment;
import com.obnelia.cultural.services.mine.fragment.LineUpOrderFragment;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

public class OrderTabPresenter extends BasePresenter2<OrderTabPresenter.OrderTabView> {
    private List<String> titles;
    private List<Fragment> fragments;


    /**
     * These empty lists are replaced by setupTabs on attach.
     */
    public OrderTabPresenter() {
        titles = new ArrayList<String>();     // 标题
        fragments = new ArrayList<Fragment>();     // fragment
    }


    private void setupTabs() {
        titles = new ArrayList<>();     // 标题
        fragments = new ArrayList<>();    // fragment

        titles.add("全部");
        titles.add("未使用");
        titles.add("已退订");
        titles.add("待支付");
        titles.add("排队中");

        // Each OrderListFragment reads its "type" argument in onCreateView, so the argument is set
        // before the fragment is added. The 全部, 未使用 and 已退订 tabs get "6", "0" and "2" in that
        // order.
        Fragment fragment0 = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "6");
        fragment0.setArguments(bundle);
        fragments.add(fragment0);

        Fragment fragment1 = new OrderListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "0");
        fragment1.setArguments(bundle1);
        fragments.add(fragment1);

        Fragment fragment2 = new OrderListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "2");
        fragment2.setArguments(bundle2);
        fragments.add(fragment2);

        // The last two pages use their own fragment classes and receive no arguments.
        Fragment fragment3 = new WaitOrderFragment();
        fragments.add(fragment3);

        Fragment fragment4 = new LineUpOrderFragment();
        fragments.add(fragment4);

        OrderTabAdapter adapter = new OrderTabAdapter(getActivity().getSupportFragmentManager(), titles, fragments);
        getView().getViewPager().setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, which is why the
        // pager's adapter is set on the line before.
        getView().getTabLayout().setupWithViewPager(getView().getViewPager());
        getView().getTabLayout().setTabsFromPagerAdapter(adapter);

    }

    @Override
    public void attachView(MVPActivity mvpActivity, OrderTabView mvpView) {
        super.attachView(mvpActivity, mvpView);
        setupTabs();
    }

    /**
     * Serves pages and titles from the lists it is given, holding them by reference. getPageTitle
     * throws if titles is shorter than fragments.
     */
    public class OrderTabAdapter extends FragmentPagerAdapter {
        private List<String> titles;
        private List<Fragment> fragments;

        public OrderTabAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    public interface OrderTabView extends MvpView {
        TabLayout getTabLayout();

        ViewPager getViewPager();
    }
}
