/*
 * Lists push messages in a pull-to-refresh RecyclerView. onCreate sets up the list first and the
 * refresh layout second. initRefresh ends with autoRefresh, whose refresh handler fills the list
 * through loadMessages. Each load builds ten sample entries locally, and a load-more request
 * finishes at once without adding any.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.adapter.MessageAdapter;
import com.obnelia.cultural.services.bean.MessageBean;
import com.obnelia.cultural.services.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SetMessagePushActivity extends Activity {
    private MaterialRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Given to the adapter in initViews; loadMessages appends to this same list and then notifies
     * the adapter.
     */
    private List<MessageBean> messages = new ArrayList<>();

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.title_back) {
                finish();
            }
        }
    };

    /**
     * Enables load-more and closes any pending load-more before the listener is attached. A
     * refresh adds items, re-enables load-more and stops the refresh spinner.
     */
    private void initRefresh() {
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setLoadMore(true);
        refreshLayout.finishRefreshLoadMore();

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                loadMessages();
                materialRefreshLayout.setLoadMore(true);
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                materialRefreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onfinish() {
            }
        });
        refreshLayout.autoRefresh();
    }

    private void initViews() {
        ImageView back = (ImageView) findViewById(R.id.title_back);
        back.setOnClickListener(backClickListener);

        recyclerView = (RecyclerView) findViewById(R.id.list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(
                this, 1, 1, this.getResources().getColor(R.color.gray_back)));

        MessageAdapter cdAdapter = new MessageAdapter(messages);
        recyclerView.setAdapter(cdAdapter);
    }

    /**
     * Appends ten entries with a fixed name and time on each call without clearing, so after two
     * refreshes the list holds 20. It reads recyclerView's adapter, so initViews must run before
     * any refresh.
     */
    public void loadMessages() {
        for (int i = 0; i < 10; i++) {
            MessageBean md = new MessageBean();
            md.setName("免费福利");
            md.setAddTime("2017-05-05 15:05");
            messages.add(md);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_message_push);
        initViews();

        initRefresh();
    }
}
