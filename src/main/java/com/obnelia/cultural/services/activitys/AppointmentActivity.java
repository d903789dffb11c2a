/*
 * Shows a paged two-column grid of rooms with three filter tabs, pull-to-refresh and a load-more
 * footer. Every path that loads data first sets tabType and currentPage and then calls loadRooms.
 * loadRooms posts for one page and passes the JSON text to parseRooms, which appends rows to
 * appointments, the same list the adapter shows, and turns load-more off once the last page is
 * reached. Tab switches and pull-to-refresh clear the list and restart at page 1, while load-more
 * only advances the page. onCreate runs initViews before initRefresh because the refresh listener
 * uses the list's adapter.
 */
package com.obnelia.cultural.services.activitys;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.adapter.RoomListAdapter;
import com.obnelia.cultural.services.bean.AppointmentBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AppointmentActivity extends Activity {
    private LinearLayout topLine1;
    private LinearLayout topLine2;
    private LinearLayout topLineA;
    private ImageView topImg1;
    private ImageView topImg2;
    private TextView topText1;
    private TextView topText2;
    private TextView topTextA;
    private RecyclerView list;
    /**
     * This list is shared with RoomListAdapter, so rows change here and appear once the adapter is
     * notified; it is only cleared and appended, never reassigned.
     */
    List<AppointmentBean> appointments = new ArrayList<>();

    public interface TabMarker {

    }

    {
        new TabMarker() {};
    }

    /**
     * Routes taps by view id: each of the three tab headers selects its tab, and the back icon
     * closes the screen.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.top_line_1:
                    selectTabOne();
                    break;
                case R.id.top_line_2:
                    selectTabTwo();
                    break;
                case R.id.top_line_a:
                    selectTabA();
                    break;
                case R.id.title_back:
                    finish();
                    break;
            }
        }
    };
    private MaterialRefreshLayout refreshLayout;
    private int currentPage = 1;
    /**
     * Total pages from the last response; parseRooms compares it with currentPage to decide
     * whether load-more stays on.
     */
    private int pageCount = 1;
    /**
     * Sent as the "o" path segment, with 0 for tab A, 1 for tab 1 and 2 for tab 2; it starts at 0,
     * so the first load matches tab A.
     */
    private int tabType = 0;

    /**
     * Each tab method repaints all three headers, so only the chosen tab shows the highlighted
     * shape and orange text. It then restarts paging at page 1 for its tabType, re-enables
     * load-more and clears the list before loading.
     */
    private void selectTabOne() {
        topLineA.setBackgroundResource(R.color.org_bg_normal);
        topLine1.setBackgroundResource(R.drawable.rb_org_shape);
        topLine2.setBackgroundResource(R.color.org_bg_normal);

        topImg1.setImageResource(R.mipmap.appment_list_top_1);
        topImg2.setImageResource(R.mipmap.appment_list_top_2);

        topTextA.setTextColor(Color.WHITE);
        topText1.setTextColor(0xFFED6942);
        topText2.setTextColor(Color.WHITE);

        currentPage = 1;
        tabType = 1;
        refreshLayout.setLoadMore(true);
        appointments.clear();
        loadRooms();
    }

    /**
     * Same pattern with tabType 2; the two icons swap, so the first image marks this tab.
     */
    private void selectTabTwo() {
        topLineA.setBackgroundResource(R.color.org_bg_normal);
        topLine1.setBackgroundResource(R.color.org_bg_normal);
        topLine2.setBackgroundResource(R.drawable.rb_org_shape);

        topImg1.setImageResource(R.mipmap.appment_list_top_2);
        topImg2.setImageResource(R.mipmap.appment_list_top_1);

        topTextA.setTextColor(Color.WHITE);
        topText1.setTextColor(Color.WHITE);
        topText2.setTextColor(0xFFED6942);

        currentPage = 1;
        tabType = 2;
        refreshLayout.setLoadMore(true);
        appointments.clear();
        loadRooms();
    }

    /**
     * Tab A puts the second image in both icon slots, because neither numbered tab is chosen.
     */
    private void selectTabA() {
        topLineA.setBackgroundResource(R.drawable.rb_org_shape);
        topLine1.setBackgroundResource(R.color.org_bg_normal);
        topLine2.setBackgroundResource(R.color.org_bg_normal);

        topImg1.setImageResource(R.mipmap.appment_list_top_2);
        topImg2.setImageResource(R.mipmap.appment_list_top_2);

        topTextA.setTextColor(0xFFED6942);
        topText1.setTextColor(Color.WHITE);
        topText2.setTextColor(Color.WHITE);

        currentPage = 1;
        tabType = 0;
        refreshLayout.setLoadMore(true);
        appointments.clear();
        loadRooms();
    }

    private void loadRooms() {
        // For example, tabType 1 on page 3 posts to baseUrl followed by
        // home/Api/room/roomlist/o/1/p/3.
        final RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/room/roomlist/o/" + tabType + "/p/" + currentPage);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                parseRooms(result);
            }

            @Override
            public void onError(final Throwable ex, final boolean isOnCallback) {
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
                // Page 1 is never lowered, so a failed first load cannot push the counter to 0.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onCancelled(final Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success and after error alike, so both the refresh and the load-more
                // indicators stop whatever the outcome.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    private void initRefresh() {
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setLoadMore(true);
        refreshLayout.finishRefreshLoadMore();
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            /**
             * 刷新
             */
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The list is emptied and shown empty at once, before page 1 arrives again.
                appointments.clear();
                list.getAdapter().notifyDataSetChanged();
                currentPage = 1;
                loadRooms();
                materialRefreshLayout.setLoadMore(true);
            }

            @Override
            public void onfinish() {


            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                // currentPage is raised before the request and is lowered again if the request fails.
                currentPage++;
                loadRooms();
            }
        });
        // onCreate calls no tab method, so the first list load depends on this call.
        refreshLayout.autoRefresh();
    }

    private void initViews() {
        final ImageView backImg = (ImageView) findViewById(R.id.title_back);
        backImg.setOnClickListener(clickListener);

        topLine1 = (LinearLayout) findViewById(R.id.top_line_1);
        topLine1.setOnClickListener(clickListener);
        topLine2 = (LinearLayout) findViewById(R.id.top_line_2);
        topLine2.setOnClickListener(clickListener);
        topLineA = (LinearLayout) findViewById(R.id.top_line_a);
        topLineA.setOnClickListener(clickListener);

        topImg1 = (ImageView) findViewById(R.id.top_img_1);
        topImg2 = (ImageView) findViewById(R.id.top_img_2);

        topText1 = (TextView) findViewById(R.id.top_text_1);
        topText2 = (TextView) findViewById(R.id.top_text_2);
        topTextA = (TextView) findViewById(R.id.top_text_a);


        list = (RecyclerView) findViewById(R.id.list);
        // Two items per row.
        list.setLayoutManager(new GridLayoutManager(this, 2));

        list.setAdapter(new RoomListAdapter(appointments, null));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because the refresh listener set up next uses the list and its
        // adapter.
        setContentView(R.layout.activity_appointment);
        this.initViews();
        initRefresh();
    }

    public void parseRooms(String s) {
        try {
            final JSONObject root = new JSONObject(s);
            // A missing pagecount reads as 0, which makes the check below true and turns load-more
            // off. For example, pagecount 3 with currentPage 3 turns load-more off, while
            // currentPage 2 leaves it on.
            this.pageCount = root.optInt("pagecount");
            if (currentPage >= pageCount) {
                refreshLayout.setLoadMore(false);
            }
            final JSONArray data = root.optJSONArray("data");
            // Rows are appended. An empty or missing data array leaves the list untouched, and the
            // adapter is notified either way.
            if (data != null && data.length() > 0) {
                for (int i=0; i<data.length(); i++) {
                    final JSONObject o = data.optJSONObject(i);
                    final AppointmentBean b = new AppointmentBean();
                    // Each field is read with optString, so an absent key yields an empty string
                    // instead of throwing.
                    b.setId(o.optString("contentid"));
                    b.setName(o.optString("title"));
                    b.setImg(o.optString("thumb"));
                    b.setArea(o.optString("area"));
                    b.setPersons(o.optString("persons"));
                    b.setDevice(o.optString("device"));
                    b.setAddress(o.optString("ptitle"));
                    b.setIsorder(o.optString("isorder"));

                    appointments.add(b);
                }
            }
            list.getAdapter().notifyDataSetChanged();
        } catch (JSONException e) {
            // Malformed JSON shows the parser's message, and the list and adapter are left as they
            // were.
            Toast.makeText(x.app(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
