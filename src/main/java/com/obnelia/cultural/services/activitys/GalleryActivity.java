/*
 * Lists gallery items from the server page by page in a pull-to-refresh list, and opens a detail
 * screen when an item is tapped. A refresh resets to page 1 and clears the shared galleryList; a
 * load-more increments pageIndex. Both go through loadData, whose response is appended to the same
 * list the adapter holds. The pagecount in each response decides whether more load-more is
 * offered, and a failed load-more rolls pageIndex back so the same page is asked for again.
 */
package com.obnelia.cultural.services.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.gyf.immersionbar.ImmersionBar;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.adapter.GalleryAdapter;
import com.obnelia.cultural.services.bean.GalleryBean;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GalleryActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private MaterialRefreshLayout refreshLayout;
    /**
     * The same list instance is handed to the adapter, so it is only cleared and appended to,
     * never replaced.
     */
    private List<GalleryBean> galleryList = new ArrayList<>();
    /**
     * 1-based number of the page most recently requested.
     */
    private int pageIndex = 1;
    private int pageCount = 1;

    /**
     * Passes the item's contentid as the "id" extra, which GalleryInfoActivity reads in onCreate.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(GalleryBean bean) {
            Intent intent = new Intent(GalleryActivity.this, GalleryInfoActivity.class);
            intent.putExtra("id", bean.getContentid());
            startActivity(intent);
        }
    };


    /**
     * 请求图集列表数据
     */
    private void loadData() {
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/Api/Gallery/getList/p/" + pageIndex);
        // Captured because pageIndex can change before the callback runs, so the callbacks compare
        // against this copy.
        final int requestedPage = pageIndex;

        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Logger.debug("精彩图集====" + result);
                parseGalleryList(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(),"网络请求超时！", Toast.LENGTH_LONG).show();
                // Rolls back only a load-more whose page is still the current one. For example, if
                // page 3 fails while pageIndex is 3, it returns to 2 and the next load-more asks
                // for 3 again. If a refresh has already reset pageIndex to 1, nothing is undone.
                if (requestedPage > 1 && pageIndex == requestedPage) {
                    pageIndex--;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after both success and error. Page 1 means a refresh, and any later page
                // means a load-more, so the matching refresh-layout call is chosen by the page requested.
                if (requestedPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishRefreshLoadMore();
                }
            }
        });
    }

    private void initRecyclerView() {
        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        // False when the view is not found (null), which leaves recyclerView null.
        if (list instanceof RecyclerView) {
            Context context = list.getContext();
            recyclerView = list;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            DividerItemDecoration dividerDecoration = new DividerItemDecoration(context, 1, 30, getResources().getColor(R.color.gray_back));
            recyclerView.addItemDecoration(dividerDecoration);
            recyclerView.setAdapter(new GalleryAdapter(galleryList, itemClickListener));
        }
    }

    private void initRefreshLayout() {
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onfinish() {

            }

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more is turned back on for every refresh, because parseGalleryList turns it
                // off once the last page is reached.
                materialRefreshLayout.setLoadMore(true);
                // The list stays empty until page 1 arrives; notifying here keeps the adapter in
                // step with the cleared list.
                galleryList.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                pageIndex++;
                loadData();
            }
        });
        // onCreate never calls loadData itself, so the first page request depends on this refresh
        // start.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.colorPrimary);
        immersionBar.init();

        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Takes a View so that it matches the android:onClick handler signature; it only finishes the
     * activity.
     */
    public void finish(View view) {
        finish();
    }

    /**
     * Reads pagecount, appends each list entry as a GalleryBean, and notifies the adapter only
     * when entries arrived. Load-more is switched off when the page just loaded is the last one:
     * pagecount 3 with pageIndex 3 disables it. A missing pagecount reads as 0 through optInt,
     * which also disables it.
     */
    public void parseGalleryList(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            pageCount = jsonObject.optInt("pagecount");
            if (pageIndex >= pageCount) {
                refreshLayout.setLoadMore(false);
            }
            JSONArray list = jsonObject.optJSONArray("list");
            if (list != null && list.length() > 0) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject jsonObj = list.optJSONObject(i);
                    GalleryBean bean = new GalleryBean();
                    bean.setContentid(jsonObj.optString("contentid"));
                    bean.setInputtime(jsonObj.optString("inputtime"));
                    bean.setThumb(jsonObj.optString("thumb"));
                    bean.setTitle(jsonObj.optString("title"));
                    galleryList.add(bean);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        } catch (JSONException e) {
            Toast.makeText(x.app(),e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(GalleryBean bean);
    }
}
