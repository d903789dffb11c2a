/*
 * Search start screen that serves as its own SearchMainView. The presenter passes the tab data and
 * matching fragments to showTabs, which builds the pager adapter and binds the tab bar to the
 * pager. initView wires the back icon to finish and the search text to submitSearch, each
 * throttled.
 */
package com.obnelia.cultural.services.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.adapter.SearchPagerAdapter;
import com.obnelia.cultural.services.bean.SearchMainEntity;
import com.obnelia.cultural.services.home.search.SearchMainPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.view.SearchEditText;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchMainActivity extends BaseActivity<SearchMainPresenter.SearchMainView, SearchMainPresenter> implements SearchMainPresenter.SearchMainView{
    @Override
    public SearchEditText getSearchEditText() {
        // Each getter looks the view up by id on each call rather than caching it.
        return getView().getViewFinder().find(R.id.search_edit);
    }

    @Override
    public void showTabs(List<SearchMainEntity> tabs, List<SearchFragment> views) {
        // tabs and views are passed together, so the adapter expects one fragment per tab.
        SearchPagerAdapter adapter = new SearchPagerAdapter(getSupportFragmentManager(), tabs, views);
        getView().getViewPager().setAdapter(adapter);
        getView().getTabLayout().setupWithViewPager(getView().getViewPager());
        // Runs after setupWithViewPager, so the tabs are built again from the same adapter.
        getView().getTabLayout().setTabsFromPagerAdapter(adapter);
    }

    @Override
    public ViewPager getViewPager() {
        return getView().getViewFinder().find(R.id.search_main_vp);
    }

    @Override
    public TabLayout getTabLayout() {
        return getView().getViewFinder().find(R.id.search_main_tab);
    }

    @Override
    protected void initView() {
        // throttleFirst keeps only the first click in each 500 ms window, so a double tap finishes
        // the activity once.
        RxView.clicks(getView().getViewFinder().find(R.id.blackiv)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {finish();
        });
        // The same 500 ms throttle keeps a double tap from sending two searches.
        RxView.clicks(getView().getViewFinder().find(R.id.search_tv)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {getPresenter().submitSearch();;
        });
    }

    @Override
    protected SearchMainPresenter createPresenter() {
        return new SearchMainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_main;
    }

    @Override
    protected SearchMainPresenter.SearchMainView getView() {
        return this;
    }
}
