package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.adapter.OrderListAdapter;
import com.obnelia.cultural.services.bean.OrderItem;
import com.obnelia.cultural.services.bean.SecondBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One page of the order list screen (SetOrderListActivity): the member's activity orders with the
 * page's status ("0x00" all, "0x01" unused, "0x02" unsubscribed), paged, with pull to refresh. A
 * tap opens the order's detail screen, as in OrderListActivity.
 */
public class OrderBaseInfoFragment extends Fragment {
    /**
     * Rows per page the order endpoint sends; a shorter page is the last one.
     */
    private static final int PAGE_SIZE = 10;

    private View rootView;
    private Activity host;
    private SecondBean status;
    /**
     * Kind of orders; the host always sends "1", the activity orders this page lists.
     */
    private String orderType;

    private ListView listView;
    private MaterialRefreshLayout refreshLayout;
    private LinearLayout emptyTipLayout;
    /**
     * Handed to the adapter once; it is cleared and appended to, never reassigned.
     */
    private ArrayList<OrderItem> orders = new ArrayList<>();
    private OrderListAdapter adapter;
    private int page = 1;

    /**
     * Parent, status and type are kept as plain fields, as in the other pages of the older tab
     * screens; the status id also goes into the arguments, which the system keeps on a restore.
     */
    public static OrderBaseInfoFragment newInstance(Activity parent, SecondBean current, String type) {
        OrderBaseInfoFragment fragment = new OrderBaseInfoFragment();
        fragment.host = parent;
        fragment.status = current;
        fragment.orderType = type;
        Bundle arguments = new Bundle();
        arguments.putString("statusId", current.getId());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When created without newInstance (restored by the system), the parent is getActivity()
        // if it is the order list screen, and the status is its status with the kept id.
        if (status == null && getActivity() instanceof SetOrderListActivity) {
            SetOrderListActivity parent = (SetOrderListActivity) getActivity();
            host = parent;
            for (SecondBean each : parent.orderStatuses) {
                if (each.getId().equals(getArguments().getString("statusId"))) {
                    status = each;
                }
            }
        }
        if (host == null) {
            host = getActivity();
        }
        rootView = inflater.inflate(R.layout.fragment_order_base_info, container, false);
        initList();
        initRefresh();
        return rootView;
    }

    /**
     * Loads the first page each time the page comes back, so a refund made in the detail screen
     * shows at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    private void initList() {
        emptyTipLayout = (LinearLayout) rootView.findViewById(R.id.line_tishi);
        listView = (ListView) rootView.findViewById(R.id.list);
        adapter = new OrderListAdapter(host, orders);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(Color.GRAY));
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openOrder(orders.get(position - listView.getHeaderViewsCount()));
            }
        });
    }

    private void initRefresh() {
        refreshLayout = (MaterialRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                reload();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                page++;
                loadOrders();
            }

            @Override
            public void onfinish() {
            }
        });
    }

    /**
     * Starts again at page 1; the rows are replaced when the page arrives.
     */
    private void reload() {
        page = 1;
        refreshLayout.setLoadMore(true);
        loadOrders();
    }

    /**
     * The status code the server and the rows use for this page's tab; "" for all orders.
     */
    private String statusCode() {
        if (status == null || status.getId() == null) {
            return "";
        }
        switch (status.getId()) {
            case "0x01":
                return "0";
            case "0x02":
                return "2";
            default:
                return "";
        }
    }

    private void loadOrders() {
        String code = statusCode();
        // Example: the unused tab, page 2 asks home/api/Order/myOrder/status/0/p/2.
        String url = UrlConfig.BASE_URL + "home/api/Order/myOrder"
                + (code.isEmpty() ? "" : "/status/" + code) + "/p/" + page;
        final int requestedPage = page;
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A reply for a page that a refresh has replaced since is dropped.
                if (requestedPage == page && !TextUtils.isEmpty(result)) {
                    parseOrders(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed later page is asked for again on the next load more.
                if (requestedPage == page && page > 1) {
                    page--;
                }
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    /**
     * The body is a JSON array of orders, as for OrderListActivity. Rows whose status is not this
     * tab's are left out, so the page is right even when the server ignores the status.
     */
    private void parseOrders(String result) {
        try {
            JSONArray jsonArray = new JSONArray(result);
            if (page == 1) {
                orders.clear();
            }
            if (jsonArray.length() < PAGE_SIZE) {
                refreshLayout.setLoadMore(false);
            }
            String code = statusCode();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObject = jsonArray.optJSONObject(i);
                String rowStatus = itemObject.optString("status");
                if (!code.isEmpty() && !code.equals(rowStatus)) {
                    continue;
                }
                String ftitle = itemObject.optString("ftitle");
                OrderItem item = new OrderItem();
                item.setOrderId(itemObject.optString("orderid"));
                // The detail screens get the QR code under "code".
                item.setCode(itemObject.optString("two_dimension_code"));
                item.setTitle(itemObject.optString("title"));
                item.setAddTime(itemObject.optString("addtime"));
                // optInt gives 0 when "yao" is missing, so such orders open the ordinary detail.
                item.setShake(itemObject.optInt("yao"));
                // optString yields "null" for a JSON null; both it and "" fall back to the room.
                if (!"null".equals(ftitle) && !TextUtils.isEmpty(ftitle)) {
                    item.setSubtitle(ftitle);
                } else {
                    item.setSubtitle(itemObject.optString("roomname"));
                }
                item.setStatus(statusText(rowStatus));
                orders.add(item);
            }
            emptyTipLayout.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Codes 0 to 3 become display text, as in OrderListActivity; any other value is shown as sent.
     */
    private static String statusText(String status) {
        if ("0".equals(status)) {
            return "未使用";
        } else if ("1".equals(status)) {
            return "已使用";
        } else if ("2".equals(status)) {
            return "已退订";
        } else if ("3".equals(status)) {
            return "已过期";
        }
        return status;
    }

    /**
     * An order won in the shake game (yao 1) opens OrderShakeInfoActivity, any other
     * OrderInfoActivity; both get "orderid" and "code".
     */
    private void openOrder(OrderItem order) {
        Intent intent;
        if (1 == order.getShake()) {
            intent = new Intent(host, OrderShakeInfoActivity.class);
        } else {
            intent = new Intent(host, OrderInfoActivity.class);
        }
        intent.putExtra("orderid", order.getOrderId());
        intent.putExtra("code", order.getCode());
        startActivity(intent);
    }
}
