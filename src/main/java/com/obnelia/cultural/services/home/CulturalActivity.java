/*
 * Shows cultural activity listings as tabs, each backed by a fragment. initView stores the
 * "subscript" intent extra and wires the topbar menu icon to the presenter's screening popup.
 * Later the presenter calls showCultureTabs with the type list and one fragment per type. That
 * method builds the pager adapter, links the tab layout to the pager and jumps to the tab indexed
 * by subscript. Reselecting the current tab asks the presenter to reload its screening data.
 */
package com.obnelia.cultural.services.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.adapter.CulturalPagerAdapter;
import com.obnelia.cultural.services.bean.CulturalEntity;
import com.obnelia.cultural.services.home.search.CulturePresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.view.Topbar;

import java.util.List;

public class CulturalActivity extends BaseActivity<CulturePresenter.CultureView, CulturePresenter> implements CulturePresenter.CultureView {

    /**
     * Initial tab index as a decimal string: read from the intent in initView and parsed in
     * showCultureTabs.
     */
    private String subscript;

    @Override
    public void showCultureTabs(List<CulturalEntity> types, List<CultureListFragment> fragmentList) {
        // getSupportFragmentManager() is passed straight to the adapter. The adapter pairs each type with the fragment at
        // the same position.
        CulturalPagerAdapter pagerAdapter = new CulturalPagerAdapter(getSupportFragmentManager(), types, fragmentList);
        getMvpView().getViewPager().setAdapter(pagerAdapter);
        getMvpView().getTabLayout().setupWithViewPager(getMvpView().getViewPager());
        getMvpView().getTabLayout().setTabsFromPagerAdapter(pagerAdapter);
        getMvpView().getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Only a tap on the already selected tab triggers this reload; switching to
                // another tab does nothing extra.
                getPresenter().initScreenData();
            }
        });
        // initView must have run first. A missing or non-numeric extra makes Integer.valueOf throw
        // NumberFormatException, and a value of "2" opens the third tab.
        setCurrentTab(Integer.valueOf(subscript).intValue());
    }

    public void setCurrentTab(int index) {
        getMvpView().getViewPager().setCurrentItem(index);
    }

    @Override
    public ViewPager getViewPager() {
        return (ViewPager) getMvpView().getViewFinder().findView(R.id.vp_cultural);
    }

    @Override
    public TabLayout getTabLayout() {
        return (TabLayout) getMvpView().getViewFinder().findView(R.id.tab_cultural);
    }

    /**
     * Exposes the topbar's right icon view to the presenter through the view interface.
     */
    @Override
    public ImageView getAnchorView() {
        return (ImageView) getMvpView().getViewFinder().findView(R.id.topbar_next_img);
    }

    @Override
    protected void initView() {
        subscript = getIntent().getStringExtra("subscript");
        Topbar topbar = (Topbar) getMvpView().getViewFinder().findView(R.id.topbar);
        topbar.setRightImageResource(R.mipmap.top_menu);
        topbar.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().showScreenPopup();
            }
        });
    }

    @Override
    protected CulturePresenter createPresenter() {
        return new CulturePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cultural;
    }

    @Override
    protected CulturePresenter.CultureView getView() {
        return this;
    }
}
