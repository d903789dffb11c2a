/*
 * Shows a paged list of news items for one category, whose id comes from the "type_id" argument.
 * loadData finds the views and, once per created view, calls lazyLoad to build the adapter and
 * listeners, then loadNews to fetch page 1. Scrolling to the end raises page and fetches more;
 * pull-to-refresh resets page to 1 and sets refreshing, so the next successful response clears the
 * list before adding to it. htmlList is shared with the adapter: tapping a row opens a web or
 * detail screen, and the like icon posts a like or unlike and updates that row in place.
 */
package com.obnelia.cultural.services.news;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.activitys.VRWebviewActivity;
import com.obnelia.cultural.services.bean.FabulousBean;
import com.obnelia.cultural.services.bean.HtmlBean;
import com.obnelia.cultural.services.bean.NewsReponse;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mvp.base.LazyLoadFragment;
import com.obnelia.cultural.services.news.adapter.NewsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新闻资讯的网络请求主界面
 */
public class NewsChildFragment extends LazyLoadFragment {

    /**
     * Category id read from the arguments and placed in every request path.
     */
    private String typeId;
    private TextView netRequestText;
    private RecyclerView newsRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private NewsAdapter newsAdapter;
    /**
     * The same list instance is handed to the adapter, so addData grows it, clear empties what the
     * adapter shows, and the click handlers read it by adapter position.
     */
    List<HtmlBean> htmlList = new ArrayList<>();
    /**
     * One-based page number sent in the request path; raised before a load-more request and
     * lowered again if that request fails.
     */
    int page = 1;
    /**
     * Set by pull-to-refresh so the next successful response replaces the list instead of
     * appending to it.
     */
    private boolean refreshing = false;

    /**
     * Must run before loadNews, because the response callbacks use newsAdapter.
     */
    private void lazyLoad() {
        newsAdapter = new NewsAdapter(R.layout.fragment_discovery, htmlList);
        newsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; showError lowers it again, so a retry
                // asks for the same page.
                page++;
                loadNews();
            }
        }, newsRecyclerView);
        newsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsRecyclerView.setAdapter(newsAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting again at page 1 with the refreshing flag makes the success handler
                // clear the old rows and stop the spinner.
                page = 1;
                loadNews();
                refreshing = true;
            }
        });
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An islink of "1" opens the item's url in VRWebviewActivity, any other non-empty
                // value opens NewsDetailsActivity with its contentid, and an empty or null value
                // does nothing.
                String islink = htmlList.get(position).getIslink();
                if (!TextUtils.isEmpty(islink)) {
                    if ("1".equals(islink)) {
                        Intent intent = new Intent(getActivity(), VRWebviewActivity.class);
                        intent.putExtra("url", htmlList.get(position).getUrl());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                        intent.putExtra("id", htmlList.get(position).getContentid());
                        startActivity(intent);
                    }
                }
            }
        });

        newsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Request body: the item id, action "cl" when the item is currently liked ("1"),
                // otherwise "ck" (also for an empty or null status), and type "8".
                HashMap<String, String> map = new HashMap<>();
                map.put("id", htmlList.get(position).getContentid());
                if (!TextUtils.isEmpty(htmlList.get(position).getZanStatus())) {
                    if ("1".equals(htmlList.get(position).getZanStatus())) {
                        map.put("action", "cl");
                    } else {
                        map.put("action", "ck");
                    }

                } else {
                    map.put("action", "ck");
                }
                map.put("type", "8");
                new RetrofitManager().createService(ApiService.class)
                        .clickLike(map).compose(RetrofitManager.applySchedulers()).
                        subscribe(new LoadingObserver<FabulousBean>() {
                            @Override
                            public void onSuccess(FabulousBean fabulousBean) {
                                // Status "1" means the like or unlike went through, as the other
                                // like screens read it: a like raises the count, an unlike lowers
                                // it. The count is stored as text, so "5" becomes "6" or "4".
                                if ("1".equals(fabulousBean.getStatus()) && !"1".equals(htmlList.get(position).getZanStatus())) {
                                    htmlList.get(position).setZanStatus("1");
                                    htmlList.get(position).setZan_num(String.valueOf(Integer.valueOf(htmlList.get(position).getZan_num()) + 1));
                                } else if ("1".equals(fabulousBean.getStatus())) {
                                    htmlList.get(position).setZanStatus("0");
                                    htmlList.get(position).setZan_num(String.valueOf(Integer.valueOf(htmlList.get(position).getZan_num()) - 1));
                                }
                                // Redraws the rows so NewsAdapter.convert shows the new icon and
                                // count.
                                adapter.notifyDataSetChanged();
                            }

                            // A failed like request leaves the item's status and count unchanged.
                            @Override
                            public void showError(String message) {

                            }
                        });
            }
        });
    }

    private void loadNews() {
        // For example page 2 and typeId "5" give "home/Api/Notice/getList/p/2/catid/5".
        String p = "home/Api/Notice/getList/p/" + page + "/catid/" + typeId;
        new RetrofitManager().createService(ApiService.class).getNews(p)
                .compose(RetrofitManager.applySchedulers()).
                subscribe(new LoadingObserver<NewsReponse>() {
                    @Override
                    public void onSuccess(NewsReponse newsReponse) {
                        netRequestText.setVisibility(View.GONE);
                        List<HtmlBean> html = newsReponse.getHtml();
                        // A page with fewer than 10 items counts as the last one and loadMoreEnd
                        // stops further load-more requests, so 7 items end the list while 10 allow
                        // another page.
                        if (html.size() < 10) {
                            newsAdapter.loadMoreEnd();
                        } else {
                            newsAdapter.loadMoreComplete();
                        }
                        // The clear happens only when a refresh succeeds, so a failed refresh
                        // keeps the old rows on screen.
                        if (refreshing) {
                            htmlList.clear();
                            refreshLayout.setRefreshing(false);
                            refreshing = false;
                        }
                        newsAdapter.addData(html);
                        newsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void showError(String message) {
                        // Undoes the increment made by load-more; page 1 never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        // Marks the load-more footer as failed, and also stops a refresh spinner,
                        // because the same handler serves both paths.
                        newsAdapter.loadMoreFail();
                        refreshLayout.setRefreshing(false);
                        refreshing = false;
                    }
                });
    }

    @Override
    protected void loadData() {
        // Requires the fragment to have been given arguments containing "type_id".
        typeId = getArguments().getString("type_id");
        newsRecyclerView = (RecyclerView) findView(R.id.new_child_rv);
        netRequestText = (TextView) findView(R.id.news_net_request);
        netRequestText.setVisibility(View.VISIBLE);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.new_child_swipe);
        // The adapter and the first request are set up only while isViewCreated is true; clearing
        // it afterwards stops later calls from rebuilding the adapter or reloading.
        if (isViewCreated) {
            page = 1;
            // Emptying the shared list and starting at page 1 keeps rows from an earlier view out
            // of the new adapter.
            htmlList.clear();
            lazyLoad();
            loadNews();
            isViewCreated = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newchild;
    }
}
