/*
 * Lists the user's room orders for one status, taken from the fragment's "status" argument, in a
 * RecyclerView with pull-to-refresh. loadData registers the fragment on EventBus and finds both
 * views. While isViewCreated is true it also reads the status, builds the adapter and listeners in
 * lazyLoad, and fetches with loadOrders. loadOrders queries the server with that status and
 * appends the result through the adapter, which is backed by orderList. A pull-to-refresh or a
 * type 2 EventBus event clears orderList and fetches again, and onDestroyView unregisters from
 * EventBus.
 */
package com.obnelia.cultural.services.mine;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.activitys.OrderRoomInfoActivity;
import com.obnelia.cultural.services.bean.RoomOrderDetailsBean;
import com.obnelia.cultural.services.bean.BaseEventBusBean;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.mine.adapter.ActivityOrderAdapter;
import com.obnelia.cultural.services.mvp.base.LazyLoadFragment;
import com.obnelia.cultural.services.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityOrderListFragment extends LazyLoadFragment {

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    String status;

    /**
     * Backing list handed to the adapter; the click handler reads rows from it by position, so it
     * must stay in step with what the adapter shows.
     */
    List<RoomOrderDetailsBean> orderList = new ArrayList<>();
    private ActivityOrderAdapter adapter;

    /**
     * Must run before the first loadOrders, since the request callbacks use adapter and
     * refreshLayout.
     */
    private void lazyLoad() {
        adapter = new ActivityOrderAdapter(R.layout.item_activity_order, orderList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Opens OrderRoomInfoActivity with the tapped order's id as "orderid" and its QR code
        // value as "code".
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), OrderRoomInfoActivity.class);
            String id = orderList.get(position).getId();
            String two_dimension_code = orderList.get(position).getTwo_dimension_code();
            intent.putExtra("orderid", id);
            intent.putExtra("code", two_dimension_code);
            getActivity().startActivity(intent);
        });
        refreshLayout.setOnRefreshListener(() -> {
            // The list is emptied and the adapter notified before the request, so old rows
            // disappear while new ones load.
            orderList.clear();
            adapter.notifyDataSetChanged();
            loadOrders();
        });
    }


    private void loadOrders() {
        // The status is appended unencoded; status "1" gives home/api/Order/myRoomOrder?status=1.
        String apiurl = "home/api/Order/myRoomOrder?status=" + status;
        RetrofitManager retrofitManager = new RetrofitManager();
        ApiService apiService = retrofitManager.createService(ApiService.class);
        apiService
                .getActivityOrders(apiurl)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<List<RoomOrderDetailsBean>>() {
                    @Override
                    public void onSuccess(List<RoomOrderDetailsBean> orderentities) {

                        refreshLayout.setRefreshing(false);
                        // A null or empty result shows the empty_no_data layout and leaves the
                        // list as it is.
                        if (orderentities == null || orderentities.size() == 0) {
                            adapter.setEmptyView(R.layout.empty_no_data, recyclerView);
                            return;
                        }
                        // The whole result arrives in one response, so load-more is marked as
                        // ended before the rows are appended through the adapter.
                        adapter.loadMoreEnd(true);
                        adapter.addData((Collection) orderentities);
                    }

                    @Override
                    public void showError(String msg) {
                        // Failure stops the spinner and marks load-more as failed; rows already
                        // shown stay.
                        refreshLayout.setRefreshing(false);
                        adapter.loadMoreFail();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventbusAccept(BaseEventBusBean eventBusBean) {
        if (eventBusBean.getType() == 2) {
            Logger.debug("");
            orderList.clear();
            loadOrders();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData() {
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) findView(R.id.activity_order_list);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.sw_refresh);
        // isViewCreated is cleared after the first pass, so later loadData calls skip adapter
        // setup and the initial fetch.
        if (isViewCreated) {
            status = getArguments().getString("status");
            lazyLoad();
            loadOrders();
            isViewCreated = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_venuesetting;
    }
}
