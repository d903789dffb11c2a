/*
 * Search results screen that serves as its own SearchResultView. Its getters give the presenter
 * the search field, result list, empty-state text and loading text by id, and setKeyword writes a
 * keyword into the search field. initView wires the back icon to finish and the search text to
 * submitSearch.
 */
package com.obnelia.cultural.services.home;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.home.search.SearchResultPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.view.SearchEditText;

import java.util.concurrent.TimeUnit;

public class SearchResultActivity extends BaseActivity<SearchResultPresenter.SearchResultView, SearchResultPresenter> implements SearchResultPresenter.SearchResultView{
    @Override
    public TextView getEmptyView() {
        return getView().getViewFinder().find(R.id.nodate);
    }

    @Override
    public SearchEditText getSearchEditText() {
        return getView().getViewFinder().find(R.id.search_edit);
    }

    @Override
    public void setKeyword(String keyword) {
        // Replaces the whole field text with the given keyword.
        getView().getSearchEditText().setText(keyword);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return getView().getViewFinder().find(R.id.search_result_list);
    }

    @Override
    protected void initView() {
        // Only the first click in each 500 ms window goes through, so rapid taps finish once.
        RxView.clicks(getView().getViewFinder().find(R.id.blackiv)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {finish();
        });
        // The same throttle keeps repeated taps from starting several searches at once.
        RxView.clicks(getView().getViewFinder().find(R.id.search_tv)).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> {getPresenter().submitSearch();;
        });
    }

    @Override
    public TextView getLoadingView() {
        // The loading text is found by id on each call, like the other getters.
        return getView().getViewFinder().find(R.id.loadin_search);
    }

    @Override
    protected SearchResultPresenter createPresenter() {
        return new SearchResultPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected SearchResultPresenter.SearchResultView getView() {
        return this;
    }

}
