/*
 * Shows one category's facility list in a paged RecyclerView and filters it by bookability on
 * request. When the lazy-loading base asks for data, the fragment reads its category id from the
 * arguments, builds the adapter and requests page 1. Each further page is requested when the
 * adapter's load-more fires, and every loaded item is both appended to the adapter and kept in
 * allCultures. The fragment registers with the default EventBus in onCreate and unregisters in
 * onDestroy; in between, a MessageEvent rebuilds the shown list from allCultures. Tapping a row
 * opens VenueInfoActivity for that row's content id.
 */
package com.obnelia.cultural.services.venue;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.bean.CultureList;
import com.obnelia.cultural.services.bean.MessageEvent;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.mvp.base.LazyLoadFragment;
import com.obnelia.cultural.services.venue.i.CultureListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CultureListFragment extends LazyLoadFragment {

    /**
     * Page number of the most recent request; starts at 1, is raised by load-more and lowered
     * again when a request fails.
     */
    private int pageIndex = 1;
    private CultureListAdapter cultureAdapter;
    private String cultureId;
    /**
     * The list the adapter was built on, so it holds the rows on screen, filtered or not; row
     * clicks index into it.
     */
    private List<CultureList.Lists> cultureList;
    /**
     * Every item received from every page so far, unfiltered; the source that MessageEvent
     * filtering draws from.
     */
    private List<CultureList.Lists> allCultures;
    private RecyclerView recyclerView;
    private TextView loadingView;

    @Override
    protected void loadData() {
        lazyLoad();
    }

    private void lazyLoad() {
        // Resets paging and both lists, so each call starts from page 1 with a fresh adapter.
        pageIndex = 1;

        recyclerView = (RecyclerView) getContentView().findViewById(R.id.culture_list);
        cultureList = new ArrayList<>();
        allCultures = new ArrayList<>();
        //判断显示类型
        cultureId = getArguments().getString("cultureid");

        cultureAdapter = new CultureListAdapter(R.layout.item_culture, cultureList);
        // The first page, the load-more listener, the layout manager and the adapter are set up
        // only while isViewCreated is set, and the flag is cleared afterwards so this happens once
        // for that view.
        if (isViewCreated) {
            loadPage(pageIndex);

            cultureAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {

                    // The page number is raised before the request so loadPage asks for the next
                    // page; onError lowers it again when that request fails.
                    pageIndex++;
                    loadPage(pageIndex);

                }
            }, recyclerView);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(cultureAdapter);
            isViewCreated = false;
        }
        cultureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position counts rows of cultureList, so it matches the on-screen order even
                // after a filter.
                String contentid = cultureList.get(position).getContentid();
                Intent intent = new Intent(getContext(), VenueInfoActivity.class);
                intent.putExtra("id", contentid);
                CultureListFragment.this.startActivity(intent);

            }
        });
    }

    @Subscribe
    public void Event(MessageEvent messageEvent) {
        Log.i("TAG", "===============" + messageEvent.getMessage());

        // Splits all loaded items by isbook: the value "1" goes to the bookable list, and any
        // other value goes to the rest.
        List<CultureList.Lists> reserveTypesFil = new ArrayList<>();
        List<CultureList.Lists> typesFil = new ArrayList<>();
        reserveTypesFil.clear();
        typesFil.clear();
        for (int i = 0; i < allCultures.size(); i++) {
            CultureList.Lists cultTemp = allCultures.get(i);
            if (cultTemp.getIsbook().equals("1")) {
                reserveTypesFil.add(cultTemp);
            } else {
                typesFil.add(cultTemp);
            }
        }
        String message = messageEvent.getMessage();

        // Message "0" shows everything, "1" only bookable items and "2" only the others; any other
        // message leaves the list as it is. Every registered fragment receives the event, so each
        // one filters its own loaded items.
        if (message.equals("0")) {
            cultureList.clear();
            cultureAdapter.addData((Collection<CultureList.Lists>) allCultures);
            cultureAdapter.notifyDataSetChanged();

        } else if (message.equals("1"))   // 全部可预订
        {
            cultureList.clear();
            cultureList.addAll(reserveTypesFil);
            cultureAdapter.notifyDataSetChanged();
        } else if (message.equals("2"))
        {
            cultureList.clear();
            cultureList.addAll(typesFil);
            cultureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only unregisters while the registration made in onCreate is still in place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //提前实例化控件
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so that the first successful page can hide the loading text.
        loadingView = (TextView) findView(R.id.load_cul);
    }


    //加载分类
    public void loadPage(int pageid) {
        // Builds the list URL from the category id and the page number; for example, category 5
        // and page 2 end in catid/5/pageid/2.
        RequestParams params = new RequestParams(UrlConfig.baseUrl + "home/api/Facility/facilityList/catid/" + cultureId + "/pageid/" + pageid);
        Logger.debug("=================" + UrlConfig.baseUrl + "home/api/Facility/facilityList/catid/" + cultureId + "/pageid/" + pageid);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Logger.debug("" + result);
                loadingView.setVisibility(View.GONE);
                CultureList list = new com.google.gson.Gson().fromJson(result, CultureList.class);
                List<CultureList.Lists>listItem=list.getLists();
                // Results are appended, so pages accumulate in the adapter in request order.
                cultureAdapter.addData((Collection<CultureList.Lists>) listItem);

                // Pages hold up to 12 items. A short page means the last page was reached, and
                // load-more is switched off. A full page of 12 lets load-more fire again.
                if (listItem.size() < 12) {
                    cultureAdapter.loadMoreEnd(true);
                } else if (listItem.size() == 12) {
                    cultureAdapter.loadMoreComplete();
                }
                // Also kept in allCultures so that filtering can restore the full set later.
                allCultures.addAll(listItem);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "" + ex.getMessage(), Toast.LENGTH_LONG).show();
                // Steps the page number back so the next load-more asks for the failed page again.
                // For example, if page 3 fails, pageIndex returns to 2 and the retry requests 3.
                // Page 1 is never lowered.
                if (pageIndex > 1) pageIndex--;
                cultureAdapter.loadMoreFail();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_culture;
    }
}
