/*
 * Builds three tabs of ActivityOrderListFragment, each given a "status" argument of "all", "0" or
 * "3", and binds them to the view's ViewPager and TabLayout through TabPagerAdapter. Titles and
 * fragments are kept in parallel lists, so index i of one labels index i of the other.
 */
package com.obnelia.cultural.services.mine.presenter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.obnelia.cultural.services.mine.ActivityOrderListFragment;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

public class ServiceTabsPresenter extends BasePresenter2<ServiceTabsPresenter.ServiceTabsView> {
    private List<String> titles = new ArrayList<>();
    private List<ActivityOrderListFragment> fragments = new ArrayList<>();

    /**
     * Runs once from attachView; because the lists are only appended to, a second call would add
     * three more tabs.
     */
    private void setupTabs() {
        // The same three titles as the activity orders' tabs for all / "0" / refunded (the room
        // list's status "3" reads 已退订).
        titles.add("全部");
        titles.add("未使用");
        titles.add("已退订");

        ActivityOrderListFragment allOrderList = new ActivityOrderListFragment();
        Bundle arguments1 = new Bundle();
        arguments1.putString("status", "all");
        allOrderList.setArguments(arguments1);
        fragments.add(allOrderList);

        ActivityOrderListFragment orderListFragment0 = new ActivityOrderListFragment();
        Bundle arguments2 = new Bundle();
        arguments2.putString("status", "0");
        orderListFragment0.setArguments(arguments2);
        fragments.add(orderListFragment0);

        ActivityOrderListFragment orderListFragment3 = new ActivityOrderListFragment();
        Bundle arguments3 = new Bundle();
        arguments3.putString("status", "3");
        orderListFragment3.setArguments(arguments3);
        fragments.add(orderListFragment3);

        // The pager uses the activity's support fragment manager. setupWithViewPager keeps the
        // tabs and pages in sync, and setTabsFromPagerAdapter then builds the tabs from the
        // adapter's titles.
        TabPagerAdapter adapter = new TabPagerAdapter(getActivity().getSupportFragmentManager(), titles, fragments);
        getView().getViewPager().setAdapter(adapter);
        getView().getTabLayout().setupWithViewPager(getView().getViewPager());
        getView().getTabLayout().setTabsFromPagerAdapter(adapter);
    }

    @Override
    public void attachView(MVPActivity activity, ServiceTabsView view) {
        super.attachView(activity, view);

        setupTabs();
    }

    /**
     * pager适配器
     */
    public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        /**
         * These fields hold the presenter's own lists rather than copies. getCount follows
         * fragments, so titles must have at least as many entries.
         */
        private List<String> titles;
        private List<ActivityOrderListFragment> fragments;

        public TabPagerAdapter(android.support.v4.app.FragmentManager fm, List<String> titles, List<ActivityOrderListFragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // Returns the preconfigured instance for the position, so each page keeps the "status"
            // argument set in setupTabs.
            return this.fragments.get(position);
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

    public interface ServiceTabsView extends MvpView {
        ViewPager getViewPager();

        TabLayout getTabLayout();
    }
}
