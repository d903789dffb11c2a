/*
 * Shows a refreshable, paged list of volunteer projects. On attach it binds the adapter to a
 * shared list, loads the first page and wires pull-to-refresh. A refresh resets the page and sets
 * a flag so the next result replaces the list instead of being appended. Load-more advances a
 * zero-based page that becomes a 10-item offset, and a failed request rolls it back. Tapping an
 * item opens its details by id.
 */
package com.obnelia.cultural.services.mine.presenter;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.MineVolunTeerBean;
import com.obnelia.cultural.services.bean.VolunteerListBean;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mine.VolunDetailsActivity;
import com.obnelia.cultural.services.mine.adapter.VolunteerListAdapter;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class VolunteerListPresenter extends BasePresenter2<VolunteerListPresenter.VolunteerListView> {
    /**
     * Zero-based page; the request offset is page * 10, so page 2 asks for offset 20.
     */
    private int page = 0;
    /**
     * Tells onSuccess to replace the list instead of appending to it. It is cleared on both
     * success and failure.
     */
    private boolean refreshing = false;
    /**
     * The same list instance is held by the adapter and read by the item-click listener, so it is
     * refilled in place rather than replaced.
     */
    private List<MineVolunTeerBean.DataBean> volunteers = new ArrayList<>();
    VolunteerListAdapter adapter;

    public interface VolunteerListView extends MvpView {
        SwipeRefreshLayout getRefreshLayout();

        RecyclerView getRecyclerView();
    }

    @Override
    public void attachView(MVPActivity activity, VolunteerListView view) {
        super.attachView(activity, view);
        // The adapter is built before the first load because onSuccess calls it.
        setupAdapter(volunteers);
        loadVolunteers();
        getView().getRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                // Restarts from offset 0; onSuccess then swaps in this first page because
                // refreshing is set.
                page = 0;
                //请求数据
                loadVolunteers();
            }
        });

    }

    private void setupAdapter(List<MineVolunTeerBean.DataBean> list) {
        adapter = new VolunteerListAdapter(R.layout.item_volunteerlist, list);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(getView().getRecyclerView());
        // Keeps the load-more footer from triggering when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        getView().getRecyclerView().setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), VolunDetailsActivity.class);
                // Passes the clicked item's id as a String extra, read from the shared list at the
                // clicked position.
                intent.putExtra("id", String.valueOf(list.get(position).getId()));
                getActivity().startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // More pages are requested only once more than 5 items are shown. For example,
                // with exactly 5 items it calls loadMoreEnd instead.
                if (adapter.getData().size() > 5) {
                    page++;
                    loadVolunteers();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, getView().getRecyclerView());
        // At setup the page is 0 and the shared list is still empty, so the empty-data layout is
        // installed on the adapter.
        if (page == 0) {
            if (list.size() == 0) {
                adapter.setEmptyView(R.layout.empty_no_data, getView().getRecyclerView());
            }
        }
    }

    /**
     * 请求志愿者列表
     */
    private void loadVolunteers() {
        getView().showLoading();
        String url = "course/mobile/project/list?status=0&pager.offset=" + page * 10;
        new RetrofitManager().createService(ApiService.class).getVolunteerList(url)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<VolunteerListBean>() {

                    @Override
                    public void onSuccess(VolunteerListBean bean) {
                        getView().dismissLoading();
                        List<MineVolunTeerBean.DataBean> data = bean.getData().getDatas();
                        // An empty page ends load-more; any non-empty page allows another request.
                        if (data.size() == 0) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        if (refreshing) {
                            // clear plus addAll keeps the list object that the adapter and click
                            // listener hold, then notifies the adapter of the full change.
                            volunteers.clear();
                            volunteers.addAll(data);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.addData(data);
                        }
                        Logger.debug("============size====" + data.size());
                        if (refreshing) {
                            refreshing = false;
                            getView().getRefreshLayout().setRefreshing(false);
                        }
                    }

                    @Override
                    public void showError(String message) {
                        getView().dismissLoading();
                        // Steps the page back so the next load-more retries the failed offset;
                        // page 0 is left as is.
                        if (page > 0) {
                            page--;
                        }
                        refreshing = false;
                        adapter.loadMoreFail();
                        getView().getRefreshLayout().setRefreshing(false);
                    }
                });


    }
}
