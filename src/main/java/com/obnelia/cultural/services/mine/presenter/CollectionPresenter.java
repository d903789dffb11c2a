/*
 * Drives a paged list of the member's saved items. Attaching the view shows a loading state,
 * builds the RecyclerView and adapter, and fetches page 1. Each load-more scroll raises the shared
 * page counter before requesting the next page. The response then appends rows, ends paging, or
 * installs an empty-state view. A long press opens a confirm dialog whose OK button sends a
 * removal request and drops the row locally once the server answers. A tap dispatches on the
 * item's type string to a matching detail screen.
 */
package com.obnelia.cultural.services.mine.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.UrlConfig;
import com.obnelia.cultural.services.activity.ActivityDetailsActivity;
import com.obnelia.cultural.services.activitys.AppointmentInfoActivity;
import com.obnelia.cultural.services.bean.CollectionResponse;
import com.obnelia.cultural.services.bean.FabulousBean;
import com.obnelia.cultural.services.home.VideoPlayerActivity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mine.adapter.CollectionAdapter;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.news.NewsDetailsActivity;
import com.obnelia.cultural.services.play.H5PayDemoActivity;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.util.NetworkUtil;
import com.obnelia.cultural.services.util.SpHelper;
import com.obnelia.cultural.services.venue.VenueInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionPresenter extends BasePresenter2<CollectionPresenter.CollectionView> {
    /**
     * One-based page number placed in the request path. It is raised before each load-more request
     * and rolled back on failure, so a retry asks for the same page again.
     */
    private int page = 1;

    /**
     * The order matters. super.attachView must run first so getMvpView() and getActivity() return
     * the attached objects. setupList must run before loadCollections because the response
     * callbacks use adapter.
     */
    @Override
    public void attachView(final MVPActivity activity, final CollectionPresenter.CollectionView mvpView) {
        super.attachView(activity, mvpView);
        getMvpView().showLoading();
        setupList();
        loadCollections();
    }

    /**
     * The list handed to the adapter. The click, long-press and unfavorite handlers index it by
     * adapter position, so it must stay in step with the rows shown.
     */
    List<CollectionResponse.DataBean> items;
    private CollectionAdapter adapter;

    /**
     * Starts the refresh animation on the twink layout so activity is visible until the first
     * response calls finishRefreshing.
     */
    private void setupList() {
        ((TwinklingRefreshLayout) getMvpView().getDialogHelper().findView(R.id.twink)).startRefresh();

        items = new ArrayList<>();
        this.adapter = new CollectionAdapter(R.layout.activity_collection_listview, items);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is raised before the request. For example, after page 1 returns five
                // or more rows, scrolling to the end requests page 2.
                page += 1;
                loadCollections();

            }
        }, getMvpView().getRecyclerView());
         getMvpView().getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getMvpView().getRecyclerView().setAdapter(this.adapter);
        //点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CollectionResponse.DataBean bean = items.get(position);
                openItem(bean,position);

            }
        });
        // Returning true marks the long press as handled.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showDeleteDialog(position);
                return true;
            }
        });


        // The network check runs only at setup. If the device is offline, the net-error layout
        // becomes the empty view. A later response with null data replaces it with the no-data
        // layout.
        if (!NetworkUtil.isNetworkAvailable(getActivity())){
            adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.default_net_error,null));
        }

    }



    private void loadCollections() {
        // The page is appended to the path, so page 3 requests ".../p/3".
        String allvenueUrl = "home/api/member/collectList/p/" + page;
        RetrofitManager retrofitManager = new RetrofitManager();
        ApiService service = retrofitManager.createService(ApiService.class);
        service.getCollection(allvenueUrl)
                .compose(RetrofitManager.<CollectionResponse>applySchedulers())
                .subscribe(new LoadingObserver<CollectionResponse>() {

                    @Override
                    public void onSuccess(CollectionResponse allActivityResponse) {
                        // Both success and failure stop the loading indicator and the refresh
                        // animation before anything else.
                        getMvpView().dismissLoading();
                        ((TwinklingRefreshLayout) getMvpView().getDialogHelper().findView(R.id.twink)).finishRefreshing();
                        // A null data list counts as the end of the collection. It shows the
                        // no-data view and stops further load-more requests.
                        if (allActivityResponse.getData() == null) {
                            adapter.setEmptyView( LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_data,null));
                            adapter.loadMoreEnd();
                            return;
                        }
                        // An empty first page shows the no-data view. An empty later page falls
                        // through to the size check and ends paging.
                        if (page == 1 && allActivityResponse.getData().size() <= 0) {
                            adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_data,null));
                            return;
                        }
                        // Fewer than 5 rows is taken as the last page. For example, 3 rows calls
                        // loadMoreEnd and nothing more is requested, while 5 rows calls
                        // loadMoreComplete so the next scroll fetches page + 1.
                        if (allActivityResponse.getData().size() < 5) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        adapter.addData(allActivityResponse.getData());

                    }

                    @Override
                    public void showError(String error) {
                        getMvpView().dismissLoading();
                        ((TwinklingRefreshLayout) getMvpView().getDialogHelper().findView(R.id.twink)).finishRefreshing();
                        // The page never drops below 1. loadMoreFail leaves the footer in its
                        // failed state so the user can retry the same page.
                        if (page > 1) {
                            page -= 1;
                        }
                        adapter.loadMoreFail();
                    }
                });
    }
    /**
     * Sends the item's content id and type with action "cl". The row is removed only after the
     * server reports success. position is captured when the dialog's OK is pressed.
     */
    public void unfavorite(final int position){

        HashMap<String, String> map = new HashMap();
        map.put("id",items.get(position).getContentid());
        map.put("action","cl");
        map.put("type",items.get(position).getType());
        RetrofitManager retrofitManager = new RetrofitManager();
        ApiService service = retrofitManager.createService(ApiService.class);
        service.collectIndex(map)
                .compose(RetrofitManager.<FabulousBean>applySchedulers())
                .subscribe(new LoadingObserver<FabulousBean>() {

                    @Override
                    public void onSuccess(FabulousBean collectAddResponse) {
                        // The empty view is set before notifyDataSetChanged, so removing the last
                        // row redraws straight into the no-data layout.
                        items.remove(position);
                        if(items.size()==0){
                            adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_no_data,null));
                        }
                        adapter.notifyDataSetChanged();

                    }

                    // On failure the row stays in the list and nothing is shown.
                    @Override
                    public void showError(String error) {
                    }
                });
    }

    /**
     * Builds a full-width dialog from dialog_delete. Cancel only dismisses it. OK starts
     * unfavorite and dismisses at once, without waiting for the request.
     */
    public void showDeleteDialog(int position){
        Dialog dialog = new Dialog(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete, null);
        dialog.setContentView(root,params);
        TextView cancle = (TextView) root.findViewById(R.id.dialog_cancle);
        TextView ok = (TextView) root.findViewById(R.id.dialog_ok);
        RxView.clicks(cancle).subscribe(click->dialog.dismiss());
        RxView.clicks(ok).subscribe(click->{unfavorite(position);dialog.dismiss();});
        dialog.show();
    }
    /**
     * Dispatches on the type string. "2" opens the video player, and its content id must parse as
     * an int. "3" opens an activity, "4" a venue, "5" an appointment and "8" a news item. Any
     * other type does nothing.
     */
    public void openItem(CollectionResponse.DataBean bean,int position){
        Logger.debug("=============="+bean.getType()  );
        Logger.debug("==============================="+bean.toString()  );

        switch (bean.getType()){

            case "2":
                getActivity().startActivity(new Intent(getActivity(), VideoPlayerActivity.class).putExtra("id", Integer.parseInt(bean.getContentid())));

                break;
            case "3":

                // An activity whose sign state is "6" opens a web page built from the server base,
                // the content id and the stored user id, which is "0" if none is saved. Other
                // activities open the detail screen with type 0 when traintype is "0", otherwise
                // 1.
                if(bean.getIssign().equals("6")){
                    Intent intent = new Intent(getActivity(), H5PayDemoActivity.class);
                    Bundle bundle = new Bundle();
                    String userId = SpHelper.getString3("userid", "0");
                    bundle.putString("url",UrlConfig.server("http://www.culture-portal.example/") + "home/touch/ActivityPay/getDetails/type/2/contentid/"+bean.getContentid()+"/userid/"+ userId+"/ptype/2");
                    intent.putExtra("type","1");
                    intent.putExtra("contentid",bean.getContentid());
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }else {
                    getActivity().startActivity(new Intent(getActivity(), ActivityDetailsActivity.class).putExtra("id",bean.getContentid())
                            .putExtra("type",items.get(position).getTraintype().equals("0")?0:1));
                }

                break;
            case "4":
                getActivity().startActivity(new Intent(getActivity(), VenueInfoActivity.class).putExtra("id",bean.getContentid()));

                break;

            case "5":
                getActivity().startActivity(new Intent(getActivity(), AppointmentInfoActivity.class).putExtra("id",bean.getContentid()));

                break;

            case "8":
                Intent intent=new Intent(getActivity(), NewsDetailsActivity.class);
                intent.putExtra("id",bean.getContentid());
                getActivity().startActivity(intent);

                break;


        }
    }

    /**
     * Adds access to the RecyclerView that setupList fills.
     */
    public interface CollectionView extends MvpView {
        RecyclerView getRecyclerView();
    }
}
