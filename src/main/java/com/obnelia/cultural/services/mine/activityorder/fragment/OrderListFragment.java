/*
 * Shows one paged list of the user's activity orders, filtered by the "type" string taken from the
 * fragment arguments. onCreateView binds the views and builds the adapter. onResume then resets to
 * page 1 and calls loadOrders each time the fragment returns to the foreground, so the list is
 * refetched rather than kept. loadOrders appends each fetched page to orderList, which the adapter
 * displays directly, and the adapter's load-more callback advances page and calls loadOrders
 * again. Tapping a row opens a detail screen chosen from the order's ordertype and yao fields,
 * passing its orderid and two-dimension code.
 */
package com.obnelia.cultural.services.mine.activityorder.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.activitys.OrderShakeInfoActivity;
import com.obnelia.cultural.services.bean.OrderListentity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mine.PlayOrderInfoActivity;
import com.obnelia.cultural.services.mine.activityorder.OrderInfoActivity;
import com.obnelia.cultural.services.mine.adapter.OrderListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文化活动-订单列表页面
 */
public class OrderListFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Backing list shared by reference with the adapter, so what is in it when
     * notifyDataSetChanged runs is what the list shows. It is created in the constructor so it
     * exists before setupAdapter hands it over.
     */
    private List<OrderListentity> orderList;
    private OrderListAdapter adapter;
    private TextView noDataView;
    private TextView netRequestView;
    /**
     * 1-based page number sent in the request URL; it is incremented before each load-more and
     * decremented again when that page fails.
     */
    private int page = 1;
    /**
     * Order status filter read from the "type" argument in onCreateView and inserted into the
     * request URL.
     */
    private String type;

    public OrderListFragment() {
        orderList = new ArrayList<>();
    }


    private void setupAdapter() {
        adapter = new OrderListAdapter(R.layout.item_activity_order, orderList);
        adapter.openLoadAnimation();
        adapter.isFirstOnly(false);
        // Scrolling to the end requests the next page; loadOrders' onSuccess appends the result.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadOrders();
            }
        }, recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // ordertype "0" opens OrderInfoActivity and "1" opens PlayOrderInfoActivity, while
                // other values open neither. The yao check below is separate, so a row with yao
                // "1" also starts OrderShakeInfoActivity, on top of any screen the ordertype
                // branch started.
                String yao = orderList.get(position).getYao();
                String ordertype = orderList.get(position).getOrdertype();
                if (ordertype.equals("0")) {
                    Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                    String orderid = orderList.get(position).getOrderid();
                    String two_dimension_code = orderList.get(position).getTwo_dimension_code();
                    intent.putExtra("orderid", orderid);
                    intent.putExtra("code", two_dimension_code);
                    startActivity(intent);
                } else if (ordertype.equals("1")) {
                    Intent intent = new Intent(getActivity(), PlayOrderInfoActivity.class);
                    String orderid = orderList.get(position).getOrderid();
                    String two_dimension_code = orderList.get(position).getTwo_dimension_code();
                    intent.putExtra("orderid", orderid);
                    intent.putExtra("code", two_dimension_code);
                    startActivity(intent);
                }
                if ("1".equals(yao)) {
                    //跳转到订单详情
                    Intent intent = new Intent(getActivity(), OrderShakeInfoActivity.class);
                    String orderid = orderList.get(position).getOrderid();
                    String two_dimension_code = orderList.get(position).getTwo_dimension_code();
                    intent.putExtra("orderid", orderid);
                    intent.putExtra("code", two_dimension_code);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing and resetting to page 1 on every resume means that returning from a detail
        // screen reloads from the first page instead of appending the same orders again.
        // onCreateView has run by this point in the fragment lifecycle, so adapter is set.
        orderList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadOrders();
    }

    public void loadOrders() {
        // Example: type "0" and page 2 give home/api/Order/newMyOrder/status/0/p/2.
        String url = "home/api/Order/newMyOrder/status/" + type + "/p/" + page;
        new RetrofitManager()
                .createService(ApiService.class)
                .getOrderList(url)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<List<OrderListentity>>() {
                    @Override
                    public void onSuccess(List<OrderListentity> data) {
                        netRequestView.setVisibility(View.GONE);
                        // On the first page an empty result shows the no-data view. Otherwise the
                        // rows are appended and load-more is marked complete, so the next scroll
                        // can trigger another load.
                        if (page == 1) {
                            if (data.size() == 0) {
                                noDataView.setVisibility(View.VISIBLE);
                            } else {
                                orderList.addAll(data);
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // An empty page after the first adds nothing; it is the only case that
                            // calls adapter.loadMoreEnd(true).
                            if (data.size() == 0) {
                                adapter.loadMoreEnd(true);
                            } else {
                                orderList.addAll(data);
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreComplete();
                            }
                        }

                    }

                    @Override
                    public void showError(String msg) {
                        netRequestView.setVisibility(View.GONE);
                        // Only a failed load-more rolls back. If page 3 fails, page returns to 2,
                        // so the next retry requests page 3 again. A failed first page leaves page
                        // at 1.
                        if (page > 1) {
                            page--;
                            adapter.loadMoreFail();
                        }
                    }
                });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_order_list, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.order_activity_list);
        noDataView = (TextView) rootView.findViewById(R.id.order_list_nodate);
        netRequestView=rootView.findViewById(R.id.activity_net_request);
        // The loading indicator starts visible, and both callbacks of loadOrders hide it.
        netRequestView.setVisibility(View.VISIBLE);
        // The arguments must carry a "type" string; OrderTabPresenter sets one for each
        // OrderListFragment it creates.
        type = getArguments().getString("type");
        // recyclerView must be assigned before this, since setupAdapter passes it to adapter.setOnLoadMoreListener and
        // sets its layout manager.
        setupAdapter();
        return rootView;
    }

}
