/*
 * Shows the user's notices as a paged list inside a pull-refresh container. On attach it shows the
 * loading state, builds the adapter over a shared list, starts the refresh animation and requests
 * page 1. Each load-more request bumps the page and fetches again. Success appends results and
 * decides whether more pages exist, while failure steps the page back so a retry asks for the same
 * page.
 */
package com.obnelia.cultural.services.mine.presenter;

import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.MineMsgRespnse;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mine.adapter.MessageAdapter;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

public class MessageNoticePresenter extends BasePresenter2<MessageNoticePresenter.MessageNoticeView> {
    private MessageAdapter adapter;
    /**
     * One-based page number embedded in the request path, for example "/p/1" for the first load.
     */
    private int page = 1;
    public interface MessageNoticeView extends MvpView {

    }

    /**
     * Backing list handed to the adapter; addData appends into it.
     */
    private List<MineMsgRespnse.DataBean> messages = new ArrayList<>();

    @Override
    public void attachView(MVPActivity activity, MessageNoticeView view) {
        super.attachView(activity, view);
        // The loading state opened here is dismissed in both onSuccess and showError.
        getView().showLoading();
        setupList();
        loadMessages();
    }

    private void setupList() {
        ((TwinklingRefreshLayout)getView().getViewFinder().findView(R.id.mine_msg_twink)).startRefresh();
        adapter = new MessageAdapter(R.layout.activity_set_message_notice_listview, messages);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request; showError undoes this if the request
                // fails.
                page = page+1;
                loadMessages();
            }
        },getView().getViewFinder().findRecyclerView(R.id.mine_msg_rv));
        getView().getViewFinder().findRecyclerView(R.id.mine_msg_rv).setLayoutManager(new LinearLayoutManager(getActivity()));
        getView().getViewFinder().findRecyclerView(R.id.mine_msg_rv).setAdapter(adapter);
    }

    private void loadMessages() {
        String url = "/home/api/member/myNotice/p/" + page;
        new RetrofitManager().createService(ApiService.class)
                .getMineMessages(url)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<MineMsgRespnse>() {

                    @Override
                    public void onSuccess(MineMsgRespnse respnse) {
                        List<MineMsgRespnse.DataBean> data = respnse.getData();
                        // A batch smaller than 5 is taken as the last page. For example, 3 items
                        // calls loadMoreEnd and stops further requests, while 5 or more calls
                        // loadMoreComplete and allows another.
                        if(data.size()<5){
                            adapter.loadMoreEnd();
                        }else {
                            adapter.loadMoreComplete();
                        }
                        getView().dismissLoading();
                        ((TwinklingRefreshLayout)getView().getViewFinder().findView(R.id.mine_msg_twink)).finishRefreshing();
                        adapter.addData(data);
                    }

                    @Override
                    public void showError(String message) {
                        getView().dismissLoading();
                        ((TwinklingRefreshLayout)getView().getViewFinder().findView(R.id.mine_msg_twink)).finishRefreshing();
                        // Rolls the page back so a retry re-requests it: a failure on page 3
                        // returns to 2, whose load-more increment asks for 3 again. Page 1 is
                        // never decremented.
                        if (page > 1) {
                            page -= 1;
                        }
                        adapter.loadMoreFail();
                    }
                });

    }
}
