/*
 * Loads the logged-in user's shake win list in a single request and shows it in shake_rv, with no
 * paging. Attaching the view shows loading and calls setupList, which wires the adapter and the
 * tap handler, then starts the request. A tap on a row opens the order shake info screen with that
 * row's order id and code id.
 */
package com.obnelia.cultural.services.mine.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.activitys.OrderShakeInfoActivity;
import com.obnelia.cultural.services.bean.ShakeHistoryRespnse;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mine.adapter.ShakeHistoryAdapter;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

public class ShakeHistoryPresenter extends BasePresenter2<ShakeHistoryPresenter.ShakeHistoryView> {
    @Override
    public void attachView(final MVPActivity activity, final ShakeHistoryPresenter.ShakeHistoryView mvpView) {
        super.attachView(activity, mvpView);
        getMvpView().showLoading();
        // setupList itself starts the load, so attachView has no separate load call.
        setupList();

    }

    private List<ShakeHistoryRespnse.DatasBean> items;
    private ShakeHistoryAdapter adapter;

    private void setupList() {
        items = new ArrayList<>();
        adapter = new ShakeHistoryAdapter(R.layout.activity_shake_history_listview, items);
        // The RecyclerView is found by id through the dialog helper, since ShakeHistoryView
        // declares no accessor for it.
        getMvpView().getDialogHelper().findRecyclerView(R.id.shake_rv).setLayoutManager(new LinearLayoutManager(getActivity()));
        getMvpView().getDialogHelper().findRecyclerView(R.id.shake_rv).setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), OrderShakeInfoActivity.class);
                intent.putExtra("orderid", items.get(position).getOrderId());
                intent.putExtra("code", items.get(position).getCodeId());
                getActivity().startActivity(intent);

            }
        });
        loadShakeHistory();

    }

    private void loadShakeHistory() {

        // The user id goes in as a query parameter rather than a path segment.
        String url = "course_ht/rock/loadWinList?userId=" + MyApplication.getLoginUserId();
        RetrofitManager retrofitManager = new RetrofitManager();
        ApiService service = retrofitManager.createService(ApiService.class);
        service.getShakeHistory(url)
                .compose(RetrofitManager.<ShakeHistoryRespnse>applySchedulers())
                .subscribe(new LoadingObserver<ShakeHistoryRespnse>() {

                    @Override
                    public void onSuccess(ShakeHistoryRespnse shakeHistoryRespnse) {
                        getMvpView().dismissLoading();
                        // A null or empty list attaches the no-data layout to the same
                        // RecyclerView and returns without adding rows.
                        if (shakeHistoryRespnse.getDatas() == null || shakeHistoryRespnse.getDatas().size() == 0) {
                            adapter.setEmptyView(R.layout.empty_no_data, getMvpView().getDialogHelper().findRecyclerView(R.id.shake_rv));
                            return;
                        }
                        adapter.addData(shakeHistoryRespnse.getDatas());

                    }

                    @Override
                    public void showError(String error) {
                        // On failure only the loading state is cleared. The list stays empty and
                        // no empty view is set.
                        getMvpView().dismissLoading();
                    }
                });
    }

    /**
     * Declares nothing beyond MvpView. The presenter reaches its views through the dialog helper.
     */
    public interface ShakeHistoryView extends MvpView {
    }
}
