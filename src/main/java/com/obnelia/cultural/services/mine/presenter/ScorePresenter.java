/*
 * Shows the member's points history as a paged list with a header holding the current total.
 * Attaching the view shows loading, builds the adapter with its header, and requests page 1. Each
 * load-more raises the page counter and fetches the next page. A success rewrites the header text
 * and appends rows. A failure rolls the page back so the retry repeats it.
 */
package com.obnelia.cultural.services.mine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.ScoreResponse;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mine.adapter.ScoreAdapter;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

public class ScorePresenter extends BasePresenter2<ScorePresenter.ScoreView> {
    /**
     * One-based page number in the request path. It is raised before each load-more and lowered
     * again on failure, never below 1.
     */
    private int page = 1;
    private View headView;
    private ScoreAdapter adapter;

    @Override
    public void attachView(final MVPActivity activity, final ScorePresenter.ScoreView mvpView) {
        super.attachView(activity, mvpView);
        getMvpView().showLoading();
        setupList();
        loadScore();
    }


    private TextView scoreText;
    private List<ScoreResponse.DataBean> items;

    private void setupList() {
        items = new ArrayList<>();
        this.adapter = new ScoreAdapter(R.layout.activity_score_listview, items);
        // The header is inflated once and kept so every response can update scoreText in place.
        this.headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_score, null);
        this.scoreText = (TextView) this.headView.findViewById(R.id.score_integer);
        this.adapter.addHeaderView(this.headView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page += 1;
                loadScore();
            }
        }, getMvpView().getRecyclerView());
        getMvpView().getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getMvpView().getRecyclerView().setAdapter(this.adapter);


    }


    private void loadScore() {
        String allvenueUrl = "home/api/member/myIntegral/p/" + page;
        RetrofitManager retrofitManager = new RetrofitManager();
        ApiService service = retrofitManager.createService(ApiService.class);
        service.getScore(allvenueUrl)
                .compose(RetrofitManager.<ScoreResponse>applySchedulers())
                .subscribe(new LoadingObserver<ScoreResponse>() {

                    @Override
                    public void onSuccess(ScoreResponse allActivityResponse) {
                        getMvpView().dismissLoading();
                        // Each successful page rewrites the total, so the header always reflects
                        // the latest response.
                        scoreText.setText("当前积分:" + allActivityResponse.getTotalIntegral());
                        List<ScoreResponse.DataBean> data = allActivityResponse.getData();
                        // Fewer than 10 rows is taken as the last page. For example, 7 rows calls
                        // loadMoreEnd(true), which ends paging and hides the footer, while 10 rows
                        // lets the next scroll request page + 1.
                        if (data.size() < 10) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        adapter.addData(data);
                    }

                    @Override
                    public void showError(String error) {
                        getMvpView().dismissLoading();
                        if (page > 1) {
                            page -= 1;
                        }
                        adapter.loadMoreFail();
                    }
                });
    }

    public interface ScoreView extends MvpView {
        RecyclerView getRecyclerView();
    }
}
