/*
 * Shows the news categories as tabs over a ViewPager. NewsTabPresenter drives the screen through
 * NewsTabView and calls showTabs with the category list and one NewsChildFragment per category.
 * showTabs builds a NewsPagerAdapter and links the TabLayout to the ViewPager, so the tab titles
 * come from the category names. initData hides the top bar's back control, because this screen is
 * a tab with nothing behind it.
 */
package com.obnelia.cultural.services.news;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.CultureType;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.mvp.base.BaseMvpFragment;
import com.obnelia.cultural.services.news.adapter.NewsPagerAdapter;
import com.obnelia.cultural.services.news.presenter.NewsTabPresenter;
import com.obnelia.cultural.services.view.Topbar;

import java.util.List;

/**
 * 新闻资讯的tab显示页面
 */
public class NewsFragment extends BaseMvpFragment implements NewsTabPresenter.NewsTabView {

    @Override
    public TabLayout getTabLayout() {
        return (TabLayout) ((NewsTabPresenter.NewsTabView)getMvpView()).getViewHolder().getView(R.id.tab_news);
    }

    @Override
    public ViewPager getViewPager() {
        return (ViewPager) ((NewsTabPresenter.NewsTabView)getMvpView()).getViewHolder().getView(R.id.vp_news);
    }

    @Override
    public void showTabs(List<CultureType> typeBeans, List<NewsChildFragment> fragmentList) {
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        NewsPagerAdapter adapter = new NewsPagerAdapter(getChildFragmentManager(),typeBeans,fragmentList);
        ((NewsTabPresenter.NewsTabView)getMvpView()).getViewPager().setAdapter(adapter);
        ((NewsTabPresenter.NewsTabView)getMvpView()).getTabLayout().setupWithViewPager(((NewsTabPresenter.NewsTabView)getMvpView()).getViewPager());
    }

    @Override
    protected MvpView createView() {
        // getNewsView returns this fragment, so this fragment serves as both the MVP view and the
        // NewsTabView.
        return getNewsView();
    }

    @Override
    protected void initData() {
        Topbar topbar = (Topbar) ((NewsTabPresenter.NewsTabView)getMvpView()).getViewHolder().getView(R.id.topbar);
        // Empty text with visibility false removes the back control from the top bar.
        topbar.setBackTextAndVisibility("",false);
    }

    @Override
    protected NewsTabPresenter createPresenter() {
        return new NewsTabPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    protected NewsTabPresenter.NewsTabView getNewsView(){
        return this;
    }


}
