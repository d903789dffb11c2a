/*
 * Builds the news category tabs. On attach it fetches the categories and puts a local "全部"
 * category with id "0" in front of them. It then creates one NewsChildFragment per category,
 * passing the category id under "type_id", and gives both lists to the view.
 */
package com.obnelia.cultural.services.news.presenter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.obnelia.cultural.services.bean.CultureType;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.mvp.Presenter;
import com.obnelia.cultural.services.news.NewsChildFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsTabPresenter extends Presenter<NewsTabPresenter.NewsTabView> {

    /**
     * The two lists run in parallel: the fragment at index i shows the category at index i.
     */
    List<CultureType> newsTypes = new ArrayList<>();
    List<NewsChildFragment> tabFragments = new ArrayList<>();

    @Override
    public void attach(MVPActivity mvpActivity, NewsTabView newsTabView) {
        super.attach(mvpActivity, newsTabView);
        loadNewsTypes();
    }

    private void loadNewsTypes() {
        new RetrofitManager().createService(ApiService.class).getNewsTypes()
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<List<CultureType>>() {
                    @Override
                    public void onSuccess(List<CultureType> resultEntity) {
                        showNewsTypes(resultEntity);
                    }

                    @Override
                    public void showError(String errorMsg) {

                    }
                });
    }

    public void showNewsTypes(List<CultureType>  resultEntities) {
        // The local category is added first, so it is always tab 0, and its id "0" is what its
        // fragment receives as "type_id".
        CultureType newsTypeBean = new CultureType();
        newsTypeBean.setCatid("0");
        newsTypeBean.setCatname("全部");
        newsTypes.add(newsTypeBean);

        newsTypes.addAll(resultEntities);
        for (CultureType type : newsTypes) {

            NewsChildFragment fragment = new NewsChildFragment();
            Bundle arguments = new Bundle();
            arguments.putString("type_id", type.getCatid());
            fragment.setArguments(arguments);
            tabFragments.add(fragment);
        }

        getView().showTabs(newsTypes,tabFragments);
    }

    public  interface  NewsTabView extends  MvpView{
        ViewPager getViewPager();
        TabLayout getTabLayout();

        void showTabs(List<CultureType> newsTypes,List<NewsChildFragment> tabFragments);
    }
}
