/*
 * Shows search results in a paged RecyclerView, in one of two modes chosen by the "searchtype"
 * argument. loadData picks the mode. initVideoList and initSearchList each reset the shared items
 * list, page counter and SearchAdapter, fetch page 1, and register a load-more listener that
 * advances page and fetches again. lazyLoad appends general results directly, while loadVideoList
 * converts video rows into SearchEntity.Datate so one adapter and row layout serve both modes.
 * Taps open a video player in video mode, or go through onItemClick, which routes by the row's
 * type.
 */
package com.obnelia.cultural.services.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.activity.ActivityDetailsActivity;
import com.obnelia.cultural.services.activitys.AppointmentInfoActivity;
import com.obnelia.cultural.services.activitys.DiscoveryInfoActivity;
import com.obnelia.cultural.services.activitys.GalleryInfoActivity;
import com.obnelia.cultural.services.activitys.VRWebviewActivity;
import com.obnelia.cultural.services.bean.SearchEntity;
import com.obnelia.cultural.services.bean.SearchVideoEntity;
import com.obnelia.cultural.services.home.adapter.SearchAdapter;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.ErrorLogObserver;
import com.obnelia.cultural.services.mvp.base.LazyLoadFragment;
import com.obnelia.cultural.services.play.H5PayDemoActivity;
import com.obnelia.cultural.services.venue.VenueInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends LazyLoadFragment {
    /**
     * Placeholder text that each successful response in either mode hides.
     */
    TextView loadingView;
    private RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter. Both loaders append to it and tap handlers index it by
     * adapter position, so it must hold exactly the rows the adapter shows.
     */
    private List<SearchEntity.Datate> items;
    /**
     * One-based page number put into the request path. It is advanced before each load-more
     * request and stepped back when that request fails.
     */
    private int page = 1;
    private SearchAdapter adapter;
    /**
     * Read from the arguments and inserted as the type segment of the general search path in
     * lazyLoad.
     */
    private String searchType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_main;
    }

    @Override
    protected void loadData() {
        // The fragment must be created with an arguments Bundle; with none, getArguments returns
        // null and this read throws.
        Bundle bundle = getArguments();
        searchType = bundle.getString("searchtype");
        // Only the exact value "video" selects video mode; any other value, including a missing
        // key, uses the general search.
        if ("video".equals(searchType)) {
            initVideoList();
        } else {
            initSearchList();
        }
    }

    /**
     * Video-mode setup. Rows reach SearchAdapter only after conversion in loadVideoList, and a tap
     * reads contentid back from items.
     */
    private void initVideoList() {
        items = new ArrayList<>();
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.search_list);
        loadingView = (TextView) getContentView().findViewById(R.id.loadin_date);
        adapter = new SearchAdapter(R.layout.item_fragment_search, items);
        adapter.openLoadAnimation();
        adapter.isFirstOnly(false);
        // Resets paging so a repeated loadData starts again from page 1 with the fresh empty list.
        page = 1;
        // The first request and the load-more listener are set up only when isViewCreated is true;
        // otherwise the list is attached empty and nothing is fetched here.
        if (isViewCreated) {
            loadVideoList();
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Incremented before the request. loadVideoList's onError steps it back, so a
                    // failed page 3 leaves page at 2 and the next scroll asks for 3 again.
                    page = page + 1;
                    loadVideoList();
                }
            }, recyclerView);
        }
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Uses the tapped row's contentid as the "id" extra for VideoPlayerActivity.
                String contentid = items.get(position).getContentid();
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("id", contentid);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * General-mode setup, matching initVideoList except that it fetches with lazyLoad and routes
     * taps through onItemClick.
     */
    private void initSearchList() {
        items = new ArrayList<>();
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.search_list);
        loadingView = (TextView) getContentView().findViewById(R.id.loadin_date);
        adapter = new SearchAdapter(R.layout.item_fragment_search, items);
        adapter.openLoadAnimation();
        adapter.isFirstOnly(false);
        page = 1;
        if (isViewCreated) {
            lazyLoad();
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Same paging rule as video mode: lazyLoad's onError undoes this increment on
                    // failure.
                    page = page + 1;
                    lazyLoad();
                }
            }, recyclerView);
        }
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                SearchFragment.this.onItemClick(position);
            }
        });
    }

    /**
     * Chooses the screen from the row's type string. "activity" rows with issign "6" open
     * H5PayDemoActivity with a built page URL, the contentid and type "1"; other activity rows
     * open ActivityDetailsActivity. "notice", "room", "facility" and "gallery" open their detail
     * screens with contentid as "id". Any other type opens the row's url in VRWebviewActivity.
     */
    public void onItemClick(int position) {
        if ("activity".equals(items.get(position).getType())) {
            if ("6".equals(items.get(position).getIssign())) {
                Intent intent = new Intent(getActivity(), H5PayDemoActivity.class);
                Bundle bundle = new Bundle();
                String contentid = items.get(position).getContentid();
                // The contentid is inserted as a path segment of the page URL, and the same id
                // also goes in the "contentid" extra.
                bundle.putString("url", UrlConfig.server("http://www.culture-portal.example/") + "home/touch/ActivityPay/getDetails/type/2/contentid/" + items.get(position).getContentid() + "/userid//ptype/2");
                intent.putExtras(bundle);
                intent.putExtra("contentid", contentid);
                intent.putExtra("type", "1");
                getActivity().startActivity(intent);
            } else {
                String traintype = items.get(position).getTraintype();
                Intent intent = new Intent(getActivity(), ActivityDetailsActivity.class);
                intent.putExtra("id", items.get(position).getContentid());
                // The int extra is 0 only for traintype "0"; any other value, null included, gives
                // 1.
                if ("0".equals(traintype)) {
                    intent.putExtra("type", 0);
                } else {
                    intent.putExtra("type", 1);
                }
                getActivity().startActivity(intent);
            }
        } else if ("notice".equals(items.get(position).getType())) {
            Intent intent = new Intent(getActivity(), DiscoveryInfoActivity.class);
            // String.valueOf turns a null contentid into the text "null" rather than a null extra.
            intent.putExtra("id", String.valueOf(items.get(position).getContentid()));
            startActivity(intent);
        } else if ("room".equals(items.get(position).getType())) {
            Intent intent = new Intent(getActivity(), AppointmentInfoActivity.class);
            intent.putExtra("id", String.valueOf(items.get(position).getContentid()));
            startActivity(intent);
        } else if ("facility".equals(items.get(position).getType())) {
            Intent intent = new Intent(getActivity(), VenueInfoActivity.class);
            intent.putExtra("id", String.valueOf(items.get(position).getContentid()));
            startActivity(intent);
        } else if ("facility".equals(items.get(position).getType())) {
            Intent intent = new Intent(getActivity(), VRWebviewActivity.class);
            intent.putExtra("url", String.valueOf(items.get(position).getUrl()));
            startActivity(intent);
        } else if ("gallery".equals(items.get(position).getType())) {
            Intent intent = new Intent(getActivity(), GalleryInfoActivity.class);
            intent.putExtra("id", String.valueOf(items.get(position).getContentid()));
            startActivity(intent);
        } else {
            String url = items.get(position).getUrl();
            if (!url.contains("http://") && !url.contains("https://")) {
                url = UrlConfig.baseUrl + url;
            }
            Intent intent = new Intent(getActivity(), VRWebviewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * Fetches one page of general results for searchType and the current page, with the key
     * segment left empty. Each call builds a new RetrofitManager, and its subscriber appends the
     * page to items.
     */
    private void lazyLoad() {
        String url = "/home/Api/Search/getList/type/" + searchType + "/page/" + page + "/key/";
        RetrofitManager retrofitManager = new RetrofitManager();
        retrofitManager.createService(ApiService.class).getSearch(url)
                .compose(RetrofitManager.applySchedulers()).subscribe(new ErrorLogObserver<SearchEntity>() {
            @Override
            public void onSuccess(SearchEntity searchEntity) {
                loadingView.setVisibility(View.GONE);
                List<SearchEntity.Datate> datas = searchEntity.getList();
                // Appends rather than replaces, so pages accumulate in the order their responses
                // arrive.
                items.addAll(datas);
                // The threshold is the size of the page just received. For example, a page of 7
                // results takes the loadMoreEnd() branch, while a page of 12 takes loadMoreComplete().
                if (datas.size() < 12) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                // Redraws the whole list after the append.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed first page is only passed to the base observer. A failed later page is
                // rolled back and the adapter is told the load failed, so the same page is
                // requested on retry.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Fetches one page of video search results and maps each row into a SearchEntity.Datate,
     * passing course name, introduction, id, add time and picture in the constructor's order.
     */
    private void loadVideoList() {
        String url = "/home/Api/Search/videoSearch/page/" + page + "/key/";
        RetrofitManager retrofitManager = new RetrofitManager();
        retrofitManager.createService(ApiService.class).getVideoSearch(url)
                .compose(RetrofitManager.applySchedulers()).subscribe(new ErrorLogObserver<SearchVideoEntity>() {
            @Override
            public void onSuccess(SearchVideoEntity searchVideoEntity) {
                loadingView.setVisibility(View.GONE);
                List<SearchVideoEntity.VideoDate> datas = searchVideoEntity.getList();
                // An empty page takes loadMoreEnd() and skips notifyDataSetChanged().
                if (datas.size() == 0) {
                    adapter.loadMoreEnd();
                } else {
                    for (int i = 0; i < datas.size(); i++) {
                        String addTime = datas.get(i).getAddtime();
                        String title = datas.get(i).getCourse_name();
                        String description = datas.get(i).getCourse_introduce();
                        String contentId = datas.get(i).getId();
                        String thumb = datas.get(i).getCourse_picture();
                        // Datate is an inner class, so each row needs an enclosing SearchEntity; a
                        // throwaway instance is created for that.
                        SearchEntity.Datate videoDate = (new SearchEntity()).new Datate(title, description, contentId, addTime, thumb);
                        items.add(videoDate);
                    }

                    // This compares the total of all accumulated items with 12, not the size of
                    // the page just received. For example, if page 1 brings 12 rows and page 2
                    // brings 3, the total is 15 and the loadMoreComplete() branch is taken.
                    if (items.size() < 12) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Same rollback as lazyLoad: later pages restore page and mark the load as failed,
                // while a page 1 failure leaves state as is.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }
}
