/*
 * Lists the user's unpaid orders in a lazily loaded fragment and opens a payment web page for the
 * tapped order. loadData first builds the list, adapter and click handler, then fetches the orders
 * once and appends them to the list the adapter was built with.
 */
package com.obnelia.cultural.services.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.WaitOrderentity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.ErrorLogObserver;
import com.obnelia.cultural.services.mine.adapter.WaitOrderAdapter;
import com.obnelia.cultural.services.mvp.base.LazyLoadFragment;
import com.obnelia.cultural.services.play.H5PayDemoActivity;
import com.obnelia.cultural.services.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class WaitOrderFragment extends LazyLoadFragment
{
    private WaitOrderAdapter orderAdapter;
    private TextView emptyView;
    private RecyclerView recyclerView;
    private List<WaitOrderentity> waitOrders;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_wait_play;
    }

    private void lazyLoad()
    {
        // waitOrders is created here and handed to the adapter. The item click indexes this same
        // list by position, and the fetch callback appends to it.
        waitOrders = new ArrayList<>();
        recyclerView = (RecyclerView) findView(R.id.order_wait_list);
        emptyView = (TextView) findView(R.id.order_list_nodate);
        orderAdapter = new WaitOrderAdapter(R.layout.item_activity_order, waitOrders);
        orderAdapter.openLoadAnimation();
        orderAdapter.isFirstOnly(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                Intent i = new Intent(getActivity() , H5PayDemoActivity.class);
                i.putExtra("type" , "0");
                // The URL embeds the order id, a fixed ptype of 2 and the login user id, so order
                // 88 for user 5 ends in .../payOrderInfo/orderid/88/ptype/2/userid/5.
                String url = UrlConfig.server("http://www.culture-portal.example/") + "home/Touch/Order/payOrderInfo/orderid/" + waitOrders.get(position).getOrderid() + "/ptype/2/userid/" + MyApplication.getLoginUserId();
                Logger.debug("============" + url);
                i.putExtra("url" , url);
                WaitOrderFragment.this.startActivity(i);
            }
        });
    }

    @Override
    protected void loadData()
    {
        // lazyLoad must run before the request, so that emptyView, orderAdapter and waitOrders
        // exist by the time onSuccess touches them.
        lazyLoad();
        ApiService service = new RetrofitManager().createService(ApiService.class);


        service.getWaitOrders().compose(RetrofitManager.applySchedulers()).subscribe(new ErrorLogObserver<List<WaitOrderentity>>()
        {
            @Override
            public void onSuccess(List<WaitOrderentity> waitOrders2)
            {

                // An empty response only shows the empty view. Otherwise the rows are appended,
                // loadMoreEnd marks that no further page follows, and notifyDataSetChanged redraws
                // the list.
                if (waitOrders2.size() == 0)
                {
                    emptyView.setVisibility(View.VISIBLE);
                } else
                {
                    waitOrders.addAll(waitOrders2);
                    orderAdapter.loadMoreEnd();
                    orderAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
