/*
 * Shows one paged list of videos for the type id passed in its arguments, loading once the base
 * fragment calls loadData. initView builds the adapter over videoList, sends the first request and
 * registers load-more, which advances page and requests again. lazyLoad asks for items from offset
 * page*10 and appends what comes back. Tapping a row opens WebPlayerActivity or
 * VideoPlayerActivity depending on the item's type.
 */
package com.obnelia.cultural.services.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.activitys.WebPlayerActivity;
import com.obnelia.cultural.services.bean.Channel;
import com.obnelia.cultural.services.bean.VideoListBean;
import com.obnelia.cultural.services.home.VideoPlayerActivity;
import com.obnelia.cultural.services.home.videolist.VideoListAdapter;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mvp.base.LazyVisibleFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VideoListFragment extends LazyVisibleFragment {

    private RecyclerView recyclerView;

    List<VideoListBean.DatasDTO> videoList;
    VideoListAdapter adapter;
    private TextView netRequestText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_base_info;
    }

    /**
     * Counts pages of ten; the request offset is page*10, so page 2 asks from offset 20.
     */
    private int page = 0;
    private String videoTypeId;

    /**
     * A page for one video type (the channel's id), as VideoTypePresenter builds them.
     */
    public static VideoListFragment newInstance(Activity activity, Channel channel, String videoTypeId) {
        // Stores videoTypeId under "videotypeid", which initView reads back from the arguments.
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videotypeid", videoTypeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void lazyLoad() {
        RetrofitManager manager = new RetrofitManager();

        // The offset is sent as a string: page 0 requests "0", page 3 requests "30".
        manager.createService(ApiService.class)
                .getActivityData(videoTypeId, String.valueOf(page * 10)).compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<VideoListBean>() {

                    @Override
                    public void onSuccess(VideoListBean bean) {
                        // Hides the loading text once any page arrives.
                        netRequestText.setVisibility(View.GONE);
                        List<VideoListBean.DatasDTO> datas = bean.getDatas();
                        // A page of fewer than 10 ends paging, while exactly 10 marks the load
                        // complete so the next scroll to the end requests page+1. If the last page
                        // holds exactly 10, one more request runs, returns fewer (for example 0)
                        // and then ends it.
                        if (datas.size() < 10) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        adapter.addData((Collection<? extends VideoListBean.DatasDTO>) datas);
                    }

                    // Failures are logged and reported to the adapter, which offers a retry. The
                    // loading text stays visible and page steps back so the retry asks again.
                    @Override
                    public void showError(String errMsg) {
                        Log.d("TAG", "_onError:  ====================================错误");
                        // Steps back only above zero, so a failed first request stays at page 0.
                        if (page > 0) {
                            page--;
                        }
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    protected void loadData() {
        initView();
    }

    private void initView() {
        videoList = new ArrayList<>();
        recyclerView = getContentView().findViewById(R.id.vertical_listview);
        netRequestText = getContentView().findViewById(R.id.net_request);
        netRequestText.setVisibility(View.VISIBLE);

        // Read before lazyLoad runs, since the request sends videoTypeId.
        videoTypeId = getArguments().getString("videotypeid");

        adapter = new VideoListAdapter(R.layout.fragment_video_listview, videoList);
        page = 0;
        // The first request and the load-more listener run only while isViewCreated is set;
        // clearing it first keeps a later call from requesting page 0 again.
        if (isViewCreated) {
            isViewCreated = false;
            lazyLoad();

            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Advances page before requesting, so each scroll to the end asks for the next
                    // offset; showError undoes this on failure.
                    page++;
                    lazyLoad();
                }
            }, recyclerView);

        }
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        //设置RecyclerView的布局方式为竖向布局
        recyclerView.setLayoutManager(new LinearLayoutManager(VideoListFragment.this.getActivity()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type "3" opens the web player; any other type, including null, opens
                // VideoPlayerActivity. Both screens receive the item id under "id", the web player as a
                // string (it reads getString("id")), the video player as an int.
                if ("3".equals(videoList.get(position).getType())) {
                    Intent intent = new Intent(VideoListFragment.this.getActivity(), WebPlayerActivity.class);
                    intent.putExtra("id", String.valueOf(videoList.get(position).getId()));
                    VideoListFragment.this.getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(VideoListFragment.this.getActivity(), VideoPlayerActivity.class);
                    intent.putExtra("id", videoList.get(position).getId());
                    VideoListFragment.this.getActivity().startActivity(intent);
                }
            }
        });
    }


}
