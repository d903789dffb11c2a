/*
 * Shows one category's paged activity list and reacts to filter messages for that category.
 * loadData registers the fragment on EventBus and calls initCultureList, which reads the category
 * id, builds the adapter over cultureRecords, requests page 1 and wires paging and item clicks.
 * lazyLoad builds the list URL from the category, the four filter ids and pageNo, and its
 * callbacks append rows or step the page back. A ScreenMessage whose key matches the category
 * replaces the filters, clears the list and reloads from page 1.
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
import com.obnelia.cultural.services.adapter.CulturalAdapter;
import com.obnelia.cultural.services.bean.CulturelistEntity;
import com.obnelia.cultural.services.bean.ScreenMessage;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mvp.base.LazyVisibleFragment;
import com.obnelia.cultural.services.play.H5PayDemoActivity;
import com.obnelia.cultural.services.util.SpHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 数据展示页面
 */
public class CultureListFragment extends LazyVisibleFragment {
    /**
     * Category id from the "cultureid" argument; sent as the type query value and compared with
     * each ScreenMessage key, so only messages for this category are handled.
     */
    private String cultureId;
    private CulturalAdapter cultureAdapter;
    /**
     * Rows shown by the adapter: handed to CulturalAdapter, read by position on item clicks and
     * cleared on filter change, so it must stay the same list object after initCultureList.
     */
    private List<CulturelistEntity.ResultDTO.RecordsDTO> cultureRecords;
    private RecyclerView cultureRecycler;
    private TextView noDataText;
    /**
     * The four filter ids go into the query as timeGroup, people, process and hot; "0" is their
     * starting value and Event overwrites all four together.
     */
    private String dataId="0";//时间分组id
    private String peopleId="0";//对象id
    private String processId="0";//流程id
    private String hotId="0";//热门id
    private TextView loadingText;


    /**
     * 1-based page number sent as pageNo; the load-more listener raises it before each request and
     * a timeout in showError lowers it again.
     */
    private int pageNo = 1;
    /**
     * False until the first matching ScreenMessage, then true for the rest of the fragment's life;
     * it decides whether onSuccess also calls setEnableLoadMore.
     */
    private boolean isLoadMore = false;
    /**
     * Raised on every filter change; requests whose captured value no longer matches drop their
     * replies, so late results cannot land in the new list.
     */
    private int requestGeneration = 0;

    /**
     * The page size of 10 in this URL is the same 10 that onSuccess uses to detect the last page,
     * so the two must change together.
     */
    private void lazyLoad() {
        String url = UrlConfig.baseUrl+"culture-os/content/activity/activityList/_PUB?issign=0&type="+cultureId+"&people="+peopleId+"&process="+processId+"&timeGroup="+dataId+"&hot="+hotId+"&rem=false&from=p&orderby=new&pageNo="+pageNo+"&pageSize=10";
        // Example: page 2 is in flight with generation 0, a filter message raises it to 1 and
        // sends a new page 1; the late page-2 reply sees 0 != 1 and returns.
        final int generation = requestGeneration;
        new RetrofitManager().create(ApiService.class)
                .getActivityList(url)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<CulturelistEntity>() {

                    @Override
                    public void onSuccess(CulturelistEntity culturelistEntity) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        noDataText.setVisibility(View.GONE);
                        loadingText.setVisibility(View.GONE);
                        List<CulturelistEntity.ResultDTO.RecordsDTO> records = culturelistEntity.getResult().getRecords();
                        // The empty hint shows only when this page and all earlier rows are empty;
                        // an empty later page after loaded rows leaves it hidden.
                        if (records.isEmpty() && cultureRecords.isEmpty()) {
                            noDataText.setVisibility(View.VISIBLE);
                        }
                        if (!isLoadMore) {
                            // A page shorter than the page size counts as the last. Example: 7
                            // rows call loadMoreEnd; exactly 10 rows call loadMoreComplete and
                            // allow another request, even if the next page is empty.
                            if (records.size() < 10) {
                                cultureAdapter.loadMoreEnd();
                            } else {
                                cultureAdapter.loadMoreComplete();
                            }
                            // Both branches append records to the adapter. Only the load-more
                            // branch also calls setEnableLoadMore() with whether more pages may follow.
                            cultureAdapter.addData((Collection) records);
                        } else {
                            if (records.size() < 10) {
                                cultureAdapter.loadMoreEnd();
                                cultureAdapter.setEnableLoadMore(false);
                            } else {
                                cultureAdapter.loadMoreComplete();
                                cultureAdapter.setEnableLoadMore(true);
                            }
                            cultureAdapter.addData((Collection) records);
                        }
                    }

                    @Override
                    public void showError(String msg) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        loadingText.setVisibility(View.GONE);
                        // On "timeout" pageNo steps back, so the retry, which raises it again in
                        // onLoadMoreRequested, asks for the same page. Example: page 3 times out,
                        // pageNo becomes 2, the retry sends 3. Any other message calls
                        // loadMoreEnd(true) and keeps pageNo.
                        if(msg.equals("timeout")){
                            pageNo--;
                            cultureAdapter.loadMoreFail();
                        }else{
                            cultureAdapter.loadMoreEnd(true);
                        }
                    }

                });

    }



    /**
     * Runs on each loadData call: a new empty list and adapter, three filter ids and pageNo back
     * to their starting values, then the first request. The request and the load-more listener are
     * set up only when isViewCreated is true.
     */
    private void initCultureList() {

        cultureRecords = new ArrayList<>();
        cultureRecycler = getContentView().findViewById(R.id.culture_list);
        noDataText = findView(R.id.cultural_tv_nodate);
        loadingText = findView(R.id.data_loading);
        // Requires arguments holding "cultureid"; the value is used as-is in the URL and in
        // message matching.
        cultureId = getArguments().getString("cultureid");;
        cultureAdapter=new CulturalAdapter(R.layout.item_culturelist, cultureRecords);
        dataId="0";//时间分组id
        peopleId="0";//对象id
        processId="0";//流程id
        pageNo = 1;
        if (isViewCreated) {
            lazyLoad();
            cultureAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    pageNo++;
                    lazyLoad();
                }
            }, cultureRecycler);
        }

        cultureAdapter.disableLoadMoreIfNotFullPage();
        cultureAdapter.setEnableLoadMore(true);
        cultureRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        cultureRecycler.setAdapter(cultureAdapter);
        cultureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Rows whose issign is "6" open the web pay page; every other row, null issign
                // included, opens the activity details screen.
                if("6".equals(cultureRecords.get(position).getIssign())){
                    Intent intent =new Intent(getActivity(), H5PayDemoActivity.class);
                    Bundle mbundle=new Bundle();
                    // Falls back to "0" when no user id is stored; the id goes into the page URL
                    // with the row's contentid.
                    String userId= SpHelper.getString3("userid","0");
                    String contentid=cultureRecords.get(position).getContentid();
                    mbundle.putString("url",UrlConfig.server("http://www.culture-portal.example/") + "home/touch/ActivityPay/getDetails/type/2/contentid/"+
                            cultureRecords.get(position).getContentid()+"/userid/"+userId+"/ptype/2");
                    intent.putExtras(mbundle);
                    intent.putExtra("contentid",contentid);
                    // Here type is the String "1", while the details branch passes an int, so each
                    // target activity must read it with the matching getter.
                    intent.putExtra("type","1");
                    getActivity().startActivity(intent);
                }else{
                    String traintype=cultureRecords.get(position).getTraintype();
                    Intent intent =new Intent(getActivity(), ActivityDetailsActivity.class);
                    intent.putExtra("id",cultureRecords.get(position).getContentid());
                    // traintype "0" sends type 0; any other value, null included, sends 1.
                    if("0".equals(traintype)){
                        intent.putExtra("type",0);
                    }else{
                        intent.putExtra("type",1);
                    }
                    getActivity().startActivity(intent);


                }

            }
        });

    }

    /**
     * Delivered on the main thread, so it can touch the adapter and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ScreenMessage message) {
      String keyid=message.getKeyid();
        if(keyid.equals(cultureId)){
            dataId=message.getDateid();
            message.getIssign();
            peopleId=message.getPeople();
            processId=message.getProcess();
            hotId=message.getHot();
            // Restarts at page 1 and empties the shared list before reloading, so old and new
            // results never mix. With isLoadMore set, the reload also updates setEnableLoadMore() from the page
            // size.
            pageNo = 1;
            requestGeneration++;
            isLoadMore=true;
            cultureRecords.clear();
            // Needed because the list was cleared directly rather than through the adapter.
            cultureAdapter.notifyDataSetChanged();
            lazyLoad();

        }




    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void loadData() {
        // The guard avoids a second registration when loadData runs again, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initCultureList();



    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cultureav;
    }


}
