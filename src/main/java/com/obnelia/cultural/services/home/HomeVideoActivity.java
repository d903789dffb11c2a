/*
 * Shows video lists in tabs. VideoTypePresenter calls showVideoTypes with the video types and one
 * VideoListFragment per type. That method builds a TabPagerAdapter over the activity's fragment
 * manager, sets it on the vp_homevideo pager and links the tab_homevideo tabs to it. initView does
 * nothing, so the screen shows no tabs until the presenter delivers the types.
 */
package com.obnelia.cultural.services.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.VideoTypeBean;
import com.obnelia.cultural.services.home.adapter.TabPagerAdapter;
import com.obnelia.cultural.services.home.fragment.VideoListFragment;
import com.obnelia.cultural.services.home.search.VideoTypePresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

import java.util.List;

public class HomeVideoActivity extends BaseActivity<VideoTypePresenter.VideoTypeView, VideoTypePresenter> implements VideoTypePresenter.VideoTypeView {
    @Override
    public void showVideoTypes(List<VideoTypeBean> typeList, List<VideoListFragment> fragmentList) {
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), typeList, fragmentList);
        getMvpView().getViewPager().setAdapter(pagerAdapter);
        getMvpView().getTabLayout().setupWithViewPager(getMvpView().getViewPager());
        getMvpView().getTabLayout().setTabsFromPagerAdapter(pagerAdapter);
        // All three callbacks are empty, so tab changes only move the pager through the link made
        // by setupWithViewPager.
        getMvpView().getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public ViewPager getViewPager() {
        return (ViewPager) getMvpView().getViewFinder().findView(R.id.vp_homevideo);
    }

    @Override
    public TabLayout getTabLayout() {
        return (TabLayout) getMvpView().getViewFinder().findView(R.id.tab_homevideo);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected VideoTypePresenter createPresenter() {
        return new VideoTypePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_fragment_main;
    }

    @Override
    protected VideoTypePresenter.VideoTypeView getView() {
        return this;
    }
}
