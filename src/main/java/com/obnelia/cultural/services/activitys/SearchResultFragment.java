/*
 * Shows paged, pull-to-refresh search results for one result type, fetched as JSON with a keyword
 * taken from the parent SearchListlFragment. loadSearchResults builds the URL from type, page and
 * keyword, and parseResults appends SearchEntity.Datate rows to the shared results list. A refresh
 * clears that list and resets page to 1, while load-more increments it. The parent must call
 * initSearchButton; its search button then calls onSearch, which copies the current keyword and
 * restarts the listing through a refresh.
 */
package com.obnelia.cultural.services.activitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.adapter.SearchResultAdapter;
import com.obnelia.cultural.services.bean.SearchEntity;
import com.obnelia.cultural.services.bean.SecondBean;
import com.obnelia.cultural.services.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchResultFragment extends Fragment {
    private View rootView;
    /**
     * Parent supplying the keyword, the search button view and the Context for the divider.
     */
    private SearchListlFragment searchFragment;

    /**
     * Result type placed in the URL; it is also kept in the arguments, so it survives recreation.
     */
    private String type;
    private RecyclerView recyclerView;
    /**
     * Rows shown by the adapter; cleared on refresh and appended on each parsed page.
     */
    private List<SearchEntity.Datate> results = new ArrayList<>();
    /**
     * 1-based page; load-more increments it first and onError steps it back.
     */
    private int page = 1;
    private int pageCount = 1;
    private LinearLayout emptyTipLayout;
    private MaterialRefreshLayout refreshLayout;
    /**
     * Starts empty, so the first load runs with no key until onSearch copies one from the parent.
     */
    private String keyword = "";
    /**
     * Only clicks on btn_serch start a search; any other view id is ignored.
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_serch:
                    onSearch();
                    break;
            }
        }
    };

    /**
     * Only parent and type are kept, as plain fields; type is also stored in the arguments.
     */
    public static SearchResultFragment newInstance(SearchListlFragment parent, SecondBean current, String type) {
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.searchFragment = parent;
        fragment.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When created without newInstance, the parent is taken from getActivity() if it is a
        // SearchListlFragment. type is recovered from the arguments.
        if (type == null && getArguments() != null)
            type = getArguments().getString("type");
        if (searchFragment == null & getActivity() instanceof SearchListlFragment) {
            searchFragment = (SearchListlFragment) getActivity();
            SecondBean category = searchFragment.categories.get(searchFragment.getSelectedIndex());
        }
        rootView = inflater.inflate(R.layout.search_fragment_base, container, false);
        this.initRecycler();
        this.initRefresh();
        return rootView;
    }

    /**
     * Both attach overloads route to onAttachContext; on API 23 and up this one calls it, and the
     * SDK check in the Activity overload stops a second call.
     */
    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachContext(context);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (Build.VERSION.SDK_INT < 23)
            onAttachContext(context);
    }

    /**
     * Hook for attach-time work, empty here; subclasses can override it.
     */
    protected void onAttachContext(Context context) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadSearchResults() {
        // The keyword is appended URI-encoded. Example: type "news", page 1, keyword "abc" gives
        // ".../getList/type/news/page/1/key/abc". The initial empty keyword leaves the URL ending
        // in "/key/".
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "/home/Api/Search/getList/type/" + type + "/page/" + page + "/key/" + Uri.encode(keyword));
        // The logged URL shows the raw keyword, while the request uses the encoded one.
        Log.i("TAG","搜索页面============="+UrlConfig.baseUrl + "/home/Api/Search/getList/type/" + type + "/page/" + page + "/key/" + keyword);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // An empty body or a bare "[]" shows the empty tip without parsing.
                if (TextUtils.isEmpty(s) | "[]".equals(s)) {
                    emptyTipLayout.setVisibility(View.VISIBLE);
                } else {
                    parseResults(s);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Undoes the load-more increment so the same page is asked for again next time;
                // page 1 stays.
                if (page > 1)
                    page--;
                Toast.makeText(x.app(), "网络请求超时！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Stops both spinners whether the request succeeded or failed.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    private void initRefresh() {
        refreshLayout = (MaterialRefreshLayout) rootView.findViewById(R.id.refresh);
        // Load-more starts enabled; parseResults turns it off on the last page and each refresh
        // turns it back on.
        refreshLayout.setLoadMore(true);
        refreshLayout.finishRefreshLoadMore();
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onfinish() {

            }

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Clears and redraws before page is reset and page 1 is fetched with the current
                // keyword.
                results.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                page = 1;
                loadSearchResults();
                materialRefreshLayout.setLoadMore(true);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Advances first; a failed fetch steps it back in onError.
                page++;
                loadSearchResults();
            }
        });
        // Starts a refresh on creation, which loads page 1 with the still empty keyword.
        refreshLayout.autoRefresh();
    }

    private void initRecycler() {
        emptyTipLayout = (LinearLayout) rootView.findViewById(R.id.line_tishi);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.vertical_listview);
        // The parent is the divider's Context, so searchFragment must be set before this runs.
        recyclerView.addItemDecoration(new DividerItemDecoration(searchFragment, 0, 1, getResources().getColor(R.color.gray_back)));
        recyclerView.setAdapter(new SearchResultAdapter(results));
    }

    /**
     * Called from outside; needs searchFragment set and its layout holding btn_serch.
     */
    public void initSearchButton() {
        View btn = searchFragment.findViewById(R.id.btn_serch);
        btn.setOnClickListener(searchClickListener);
    }

    /**
     * Copies the parent's keyword, then starts a refresh whose onRefresh handler clears results
     * and loads page 1 with it.
     */
    public void onSearch() {
        keyword = searchFragment.getKeyword();
        refreshLayout.autoRefresh();
    }

    /**
     * Reads pagecount and the list array. A missing pagecount reads as 0 and disables load-more;
     * with pagecount 4, load-more stays on for pages 1 to 3 and turns off at page 4. A missing or
     * empty list shows the empty tip.
     */
    public void parseResults(String json) {
        try {
            JSONObject object = new JSONObject(json);
            pageCount = object.optInt("pagecount");
            if (page >= pageCount)
                refreshLayout.setLoadMore(false);
            JSONArray array = object.optJSONArray("list");
            if (array != null && array.length() > 0) {
                emptyTipLayout.setVisibility(View.GONE);
                for (int i = 0; i < array.length(); i++) {
                    object = array.optJSONObject(i);
                    // Datate is an inner class, so each row is built through a new SearchEntity; a
                    // missing catid or contentid reads as 0 and a missing string as empty.
                    SearchEntity.Datate bean = new SearchEntity().new Datate();
                    bean.setCatid(object.optInt("catid"));
                    bean.setContentid(object.optInt("contentid"));
                    bean.setDescription(object.optString("description"));
                    bean.setInputtime(object.optString("inputtime"));
                    bean.setThumb(object.optString("thumb"));
                    bean.setTitle(object.optString("title"));
                    bean.setType(object.optString("type"));
                    bean.setUrl(object.optString("url"));
                    results.add(bean);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                emptyTipLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException ex) {
            // Only the constructor can throw here, before any row is added; its message is shown
            // as a toast.
            Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
