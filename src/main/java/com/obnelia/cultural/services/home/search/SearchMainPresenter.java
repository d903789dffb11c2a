/*
 * Builds the search screen's category tabs and turns a keyword into a launch of
 * SearchResultActivity. attachView runs setupTabs, which fills types with eight label and type
 * pairs, makes one SearchFragment per pair with its type under "searchtype", and hands both lists
 * to the view; it then registers this presenter as the search box listener. submitSearch and
 * onSearchClick map the ViewPager's current page index to an entry in types, so the view must show
 * pages in the same order as types.
 */
package com.obnelia.cultural.services.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.obnelia.cultural.services.bean.SearchMainEntity;
import com.obnelia.cultural.services.home.SearchFragment;
import com.obnelia.cultural.services.home.SearchResultActivity;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.ToastUtil;
import com.obnelia.cultural.services.view.SearchEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchMainPresenter extends BasePresenter2<SearchMainPresenter.SearchMainView> implements SearchEditText.OnSearchClickListener{

    /**
     * Parallel to fragments: index i of both lists describes the same tab.
     */
    private List<SearchMainEntity> types = new ArrayList<>();
    private List<SearchFragment> fragments = new ArrayList<>();

    public interface SearchMainView extends MvpView {
        SearchEditText getSearchEditText();
        TabLayout getTabLayout();
        ViewPager getViewPager();

        void showTabs(List<SearchMainEntity> names, List<SearchFragment> fragments);

    }


    /**
     * Trims the box text, so a whitespace-only entry is rejected with a toast; the
     * "searchcodition" and "type" extras are the keys SearchResultPresenter reads, and the box is
     * cleared after launch.
     */
    public void submitSearch(){
        String keyword = getView().getSearchEditText().getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.createAndShow("搜索条件不能为空");
            return;
        }
        String type = types.get(getView().getViewPager().getCurrentItem()).getType();
        Intent intent = new Intent(getActivity(),SearchResultActivity.class);
        intent.putExtra("searchcodition",keyword);
        intent.putExtra("type",type);
        getActivity().startActivity(intent);
        getView().getSearchEditText().setText("");
    }

    /**
     * Appends to the lists rather than replacing them, so a second call would double every tab.
     */
    public void setupTabs(){
        types.add(new SearchMainEntity("全部分类","all"));
        types.add(new SearchMainEntity("文化活动","activity"));
        types.add(new SearchMainEntity("文化场馆","facility"));
        types.add(new SearchMainEntity("文化设施","room"));
        types.add(new SearchMainEntity("文化资讯","article"));
        types.add(new SearchMainEntity("文化图库","gallery"));
        types.add(new SearchMainEntity("VR全景","vr"));
        types.add(new SearchMainEntity("在线课堂","video"));
        // Each fragment gets only its type string, e.g. the third tab's fragment receives
        // "facility".
        for (int i = 0; i < types.size(); i++) {
            SearchFragment fragment = new SearchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("searchtype",types.get(i).getType());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        getView().showTabs(types,fragments);
    }

    @Override
    public void attachView(MVPActivity view, SearchMainView iView) {
        super.attachView(view, iView);
        setupTabs();
        getView().getSearchEditText().setOnSearchClickListener(this);

    }
    @Override
    public void onSearchClick(View view, String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtil.createAndShow("搜索条件不能为空");
            return;
        }
        String type = types.get(getView().getViewPager().getCurrentItem()).getType();
        Intent intent = new Intent(getActivity(),SearchResultActivity.class);
        intent.putExtra("searchcodition",text);
        intent.putExtra("type",type);
        getActivity().startActivity(intent);
        getView().getSearchEditText().setText("");
    }

}
