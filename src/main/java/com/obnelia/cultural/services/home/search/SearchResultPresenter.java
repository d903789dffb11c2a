/*
 * Runs a paged keyword search and shows the results in a RecyclerView that loads more pages on
 * scroll. attachView reads the keyword and type from the launching Intent, then setupList creates
 * the shared results list and adapter, requests page 1 and wires load-more to advance page and
 * request again. loadData builds the request path from type, page and the encoded keyword, and
 * each successful response is appended to results. A new search from the box resets page to 1 and
 * clears results before requesting. Tapping a result picks a destination screen from its type
 * field.
 */
package com.obnelia.cultural.services.home.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.activity.ActivityDetailsActivity;
import com.obnelia.cultural.services.activitys.AppointmentInfoActivity;
import com.obnelia.cultural.services.activitys.DiscoveryInfoActivity;
import com.obnelia.cultural.services.activitys.GalleryInfoActivity;
import com.obnelia.cultural.services.activitys.VRWebviewActivity;
import com.obnelia.cultural.services.bean.SearchEntity;
import com.obnelia.cultural.services.home.adapter.SearchAdapter;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.play.H5PayDemoActivity;
import com.obnelia.cultural.services.util.ToastUtil;
import com.obnelia.cultural.services.venue.VenueInfoActivity;
import com.obnelia.cultural.services.view.SearchEditText;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPresenter extends BasePresenter2<SearchResultPresenter.SearchResultView> implements SearchEditText.OnSearchClickListener{
    /**
     * One-based page number; load-more advances it before requesting and showError steps it back.
     */
    private int      page = 1;
    private SearchAdapter adapter;
    /**
     * Backing list of the adapter; onSuccess appends each page to it and a new search clears it.
     */
    private List<SearchEntity.Datate> results;

    private String keyword;
    private String type;

    public interface SearchResultView extends MvpView {
        SearchEditText getSearchEditText();
        RecyclerView getRecyclerView();
        TextView getEmptyView();
        TextView getLoadingView();
        void setKeyword(String keyword);
    }

    /**
     * For type "activity", page 2 and keyword "a b", the path ends in
     * /type/activity/page/2/key/a%20b, since Uri.encode turns the space into %20.
     */
    private void loadData(){
        getView().getLoadingView().setVisibility(View.VISIBLE);
        String url = "/home/Api/Search/getList/type/"+type+"/page/"+page+"/key/"+Uri.encode(keyword);
        ApiService apiService = new RetrofitManager().createService(ApiService.class);
        apiService
                .getSearch(url)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<SearchEntity>() {
                    @Override
                    public void onSuccess(SearchEntity response) {
                        getView().getLoadingView().setVisibility(View.GONE);
                        List<SearchEntity.Datate> mList = response.getList();
                        // A null list shows the empty view and leaves the adapter's load-more
                        // state as it is.
                        if (mList == null) {
                            getView().getEmptyView().setVisibility(View.VISIBLE);
                            return;
                        } else {
                            getView().getEmptyView().setVisibility(View.GONE);
                            results.addAll(mList);
                            // A page is taken as full at 12 items: 12 calls loadMoreComplete so
                            // scrolling can ask again, while 7 or an empty list calls loadMoreEnd.
                            if (mList.size() < 12) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                            //刷新数据
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void showError(String error) {
                        getView().getLoadingView().setVisibility(View.GONE);
                        // Undoing the increment makes a retry ask for the same page; page 1 is
                        // never lowered, and only a "timeout" error marks load-more as failed.
                        if (page > 1) page--;
                        if ("timeout".equals(error)) {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Resets the list, adapter and page, starts the first request, then registers load-more and
     * binds the adapter to the RecyclerView.
     */
    private void setupList(){
        results = new ArrayList<>();
        adapter = new SearchAdapter(R.layout.item_fragment_search, results);
        adapter.openLoadAnimation();
        adapter.isFirstOnly(false);
        page = 1;
        loadData();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page ++;
                loadData();
            }
        }, getView().getRecyclerView());
        // Load-more is not triggered while the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getView().getRecyclerView().setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Activity results split on issign: "6" opens a payment web page, anything else
                // opens ActivityDetailsActivity with an int type of 0 when traintype is "0" and 1
                // otherwise.
                if ("activity".equals(results.get(position).getType())) {
                    if ("6".equals(results.get(position).getIssign())) {
                        Intent intent = new Intent(getActivity(), H5PayDemoActivity.class);
                        Bundle bundle = new Bundle();
                        String contentid = results.get(position).getContentid();
                        // The page address joins UrlConfig.server's result with a fixed path and
                        // the contentid; its userid segment is left empty.
                        String url = UrlConfig.server("http://www.culture-portal.example/") + "home/touch/ActivityPay/getDetails/type/2/contentid/" + results.get(position).getContentid() + "/userid//ptype/2";
                        bundle.putString("url", url);
                        intent.putExtras(bundle);
                        intent.putExtra("contentid", contentid);
                        intent.putExtra("type", "1");
                        getActivity().startActivity(intent
                        );
                    } else {
                        String traintype = results.get(position).getTraintype();
                        Intent intent = new Intent(getActivity(), ActivityDetailsActivity.class);
                        intent.putExtra("id", results.get(position).getContentid());
                        if ("0".equals(traintype)) {
                            intent.putExtra("type", 0);
                        } else {
                            intent.putExtra("type", 1);
                        }
                        getActivity().startActivity(intent);
                    }
                } else if ("notice".equals(results.get(position).getType())) {
                    Intent it = new Intent(getActivity(), DiscoveryInfoActivity.class);
                    it.putExtra("id", String.valueOf(results.get(position).getContentid()));
                    getActivity().startActivity(it);
                } else if ("room".equals(results.get(position).getType())) {
                    Intent it = new Intent(getActivity(), AppointmentInfoActivity.class);
                    it.putExtra("id", String.valueOf(results.get(position).getContentid()));
                    getActivity().startActivity(it);
                } else if ("facility".equals(results.get(position).getType())) {
                    Intent it = new Intent(getActivity(), VenueInfoActivity.class);
                    it.putExtra("id", String.valueOf(results.get(position).getContentid()));
                    getActivity().startActivity(it);
                } else if ("facility".equals(results.get(position).getType())) {
                    Intent it = new Intent(getActivity(), VRWebviewActivity.class);
                    it.putExtra("url", String.valueOf(results.get(position).getUrl()));
                    getActivity().startActivity(it);
                } else if ("gallery".equals(results.get(position).getType())) {
                    Intent it = new Intent(getActivity(), GalleryInfoActivity.class);
                    it.putExtra("id", String.valueOf(results.get(position).getContentid()));
                    getActivity().startActivity(it);
                } else {
                    String theurl = results.get(position).getUrl();
                    String url;
                    if (theurl.contains("http://") || theurl.contains("https://")) {
                        url = theurl;
                    } else {
                        url = UrlConfig.baseUrl + theurl;
                    }
                    Intent it = new Intent(getActivity(), VRWebviewActivity.class);
                    it.putExtra("url", url);
                    getActivity().startActivity(it);
                }
            }
        });

    }


    /**
     * Trims the box text, then restarts the search from page 1 with the new keyword; the type from
     * the Intent stays unchanged.
     */
    public void submitSearch(){
        String keyword = getView().getSearchEditText().getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.createAndShow("搜索条件不能为空");
            return;
        }
        page = 1;
        this.keyword = keyword;
        // Clearing and notifying first empties the list at once, so rows from the old keyword
        // don't mix with the new pages.
        results.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void attachView(MVPActivity view, SearchResultView iView) {
        super.attachView(view, iView);
        keyword = getActivity().getIntent().getStringExtra("searchcodition");
        type = getActivity().getIntent().getStringExtra("type");
        getView().setKeyword(keyword);
        getView().getSearchEditText().setOnSearchClickListener(this);
        setupList();
    }

    @Override
    public void onSearchClick(View view, String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtil.createAndShow("搜索条件不能为空");
            return;
        }
        page = 1;
        this.keyword = text;
        results.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }
}
