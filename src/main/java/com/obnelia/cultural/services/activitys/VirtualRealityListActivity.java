/*
 * Shows a paged list of VR entries from the server. Pull-to-refresh clears the list and requests
 * page 1, and load-more increments page and requests the next page. parseList appends each entry
 * to the shared beans list, refreshes the adapter, and turns off load-more once the current page
 * reaches the server's page count. Tapping an entry opens VRWebviewActivity with the entry's
 * vr_url.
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
import com.obnelia.cultural.services.adapter.VirtualRealityAdapter;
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

public class VirtualRealityListActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private MaterialRefreshLayout refreshLayout;
    /**
     * The adapter holds this same list; it is cleared on refresh and appended in parseList, each
     * time followed by notifyDataSetChanged.
     */
    private List<GalleryBean> beans = new ArrayList<>();
    private int page = 1;
    /**
     * Taken from "pagecount"; if the key is missing, optInt gives 0 and load-more is disabled
     * after the first page.
     */
    private int pageCount = 1;

    /**
     * The adapter reports item taps through this interface.
     */
    public interface VrClickListener{
        void onVrClick(GalleryBean bean);
    }

    private VrClickListener itemListener = new VrClickListener() {
        @Override
        public void onVrClick(GalleryBean bean) {
            Intent intent = new Intent(VirtualRealityListActivity.this,VRWebviewActivity.class);
            intent.putExtra("url",bean.getVr_url());
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.virtual_reality);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.colorPrimary);
        immersionBar.init();
        initRecyclerView();
        initRefresh();
    }

    /**
     * The View parameter matches the signature a layout onClick attribute needs; the method simply
     * closes the screen.
     */
    public void finish(View view){
        finish();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    private void requestList(){
        // The page number is a path segment, so page 3 requests ".../getList/p/3".
        String uri = UrlConfig.baseUrl+"home/Api/Vr/getList/p/"+page;
        RequestParams params = new RequestParams(uri);
        // Captured so the callbacks act on the page this request asked for, even if page changes
        // meanwhile.
        final int requestPage = page;
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.debug("VR集合======"+result);
                parseList(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(),"网络请求超时！", Toast.LENGTH_LONG).show();
                // Undoes the increment after a failed load-more so the next pull retries the same
                // page; page 3 failing returns page to 2, and the next pull sets it to 3 again.
                if (requestPage > 1) page--;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Stops whichever spinner started this request: the refresh spinner for page 1,
                // the load-more spinner otherwise.
                if(requestPage == 1)refreshLayout.finishRefresh();
                else refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    private void initRecyclerView() {
        View view = findViewById(R.id.list);
        // recyclerView stays null unless the view really is a RecyclerView.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, 1, 30, getResources().getColor(R.color.gray_back)));
            recyclerView.setAdapter(new VirtualRealityAdapter(beans, itemListener));
        }
    }

    private void initRefresh() {
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onfinish() {

            }

            @Override
            public void onRefresh(MaterialRefreshLayout view) {
                // Re-enables load-more, which parseList may have turned off on the last page.
                view.setLoadMore(true);
                // Clearing and notifying before the request removes old rows at once rather than
                // after the response.
                beans.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                page = 1;
                requestList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout view) {
                page++;
                requestList();
            }
        });
        // Triggers onRefresh when the screen opens, which loads page 1.
        refreshLayout.autoRefresh();
    }

    public void parseList(String json){
        //解析列表数据
        JSONObject jsonObject;
        JSONArray jsonArray;
        try {
            jsonObject = new JSONObject(json);
            pageCount = jsonObject.optInt("pagecount");
            // For example, page 2 with a pagecount of 2 turns load-more off.
            if(page >= pageCount) refreshLayout.setLoadMore(false);
            jsonArray = jsonObject.optJSONArray("list");
            // An empty or missing list returns before the adapter is notified, so nothing is
            // appended.
            if (jsonArray == null || jsonArray.length() <= 0)
                return;
            for(int i = 0;i < jsonArray.length(); i++){
                JSONObject object = jsonArray.optJSONObject(i);
                GalleryBean bean = new GalleryBean();
                //ID
                bean.setContentid(object.optString("contentid"));
                // optString fills "" for any missing key, so entries are added even with
                // incomplete data.
                bean.setInputtime(object.optString("inputtime"));
                bean.setThumb(object.optString("thumb"));
                //标题
                bean.setTitle(object.optString("title"));
                //VR地址
                bean.setVr_url(object.optString("vr_url"));
                beans.add(bean);
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        } catch (JSONException e) {
            Toast.makeText(x.app(),e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
