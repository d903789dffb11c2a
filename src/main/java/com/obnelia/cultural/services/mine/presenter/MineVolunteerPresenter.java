/*
 * Lists the user's volunteer projects and lets them sign in to or sign out of each one. Attaching
 * the view starts a fetch. A successful fetch builds a fresh adapter over the returned list and
 * wires the item-button clicks. A click either posts a sign-in directly or opens a dialog showing
 * elapsed minutes before posting a sign-out. Each successful sign-in or sign-out fetches the list
 * again, so mList and mAdapter are replaced after every action.
 */
package com.obnelia.cultural.services.mine.presenter;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.bean.MineVolunTeerBean;
import com.obnelia.cultural.services.bean.SingInBean;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.mine.adapter.MineVolunteerAdapter;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;
import com.obnelia.cultural.services.util.DateUtils;
import com.obnelia.cultural.services.util.ToastUtil;

import java.util.List;

public class MineVolunteerPresenter extends BasePresenter2<MineVolunteerPresenter.VolunteerView> {
    /**
     * Holds the last fetched list; each fetch replaces it rather than updating it in place.
     */
    List<MineVolunTeerBean.DataBean> mList;
    MineVolunteerAdapter mAdapter;
    MineVolunTeerBean.DataBean mineVolunTeerBean;


    /**
     * Requests projects with the query status=0 and passes them to showVolunteers; the loading
     * indicator is hidden on both success and error.
     */
    private void getVolunteers() {
        getView().showLoading();
        new RetrofitManager().createService(ApiService.class).getMineVolunteer("/course/mobile/project/checked?status=0")
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<MineVolunTeerBean>() {
                    @Override
                    public void onSuccess(MineVolunTeerBean o) {
                        getView().hideLoading();
                        mList= o.getData();
                        showVolunteers(mList);
                        if (o.getData().size()==0){
                            // Must run after showVolunteers, because that call replaces mAdapter,
                            // and an empty view set earlier would sit on the discarded adapter.
                            mAdapter.setEmptyView(R.layout.empty_no_data,getView().getRecyclerView());
                        }
                    }

                    @Override
                    public void showError(String msg) {
                        getView().hideLoading();
                    }
                });
    }

    @Override
    public void attachView(MVPActivity activity, VolunteerView view) {
        super.attachView(activity, view);
        // Loading starts as soon as the view is attached, so the view must already be able to
        // supply its RecyclerView at this point.
        getVolunteers();
    }


    /**
     * Rebuilds the adapter and layout manager on every call; click handlers read from the list
     * passed in, so positions refer to that snapshot.
     */
    private void showVolunteers(final List<MineVolunTeerBean.DataBean> list) {
        mAdapter = new MineVolunteerAdapter(R.layout.layout_mine_volunteer, list);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getView().getRecyclerView().setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click other than the sign-in button is handled as a sign-out request.
                if (view.getId() == R.id.singin) {
                    submitSignIn(list.get(position).getId(),1);
                }else {
                    String endDate = list.get(position).getEndDate2();
                    // A non-empty end date means the user has already signed out, so only a toast
                    // is shown.
                    if (!TextUtils.isEmpty(endDate)){
                        ToastUtil.createAndShow("您已经签退");
                    }else {
                        mineVolunTeerBean = list.get(position);
                        // Without a start date there is nothing to time, so the click is ignored.
                        if (TextUtils.isEmpty(list.get(position).getStartDate2())) {
                            return;
                        }
                        long s = Long.valueOf(list.get(position).getStartDate2());
                        // elapsed minutes since sign-in
                        double bt = (DateUtils.getCurrentTime()-s)/1000/60;
                        showSignOutDialog(list.get(position).getId(), bt);
                    }
                }
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so it closes only through its two buttons: OK posts the
     * sign-out and dismisses, while Cancel only dismisses.
     */
    private void showSignOutDialog(int id, double time) {
        Dialog dialog = new Dialog(getActivity(),
                R.style.custom_dialog);
        dialog.setCancelable(false);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_singout, null);
        Button cancel = (Button) rootView.findViewById(R.id.course_cancel);
        Button ok = (Button) rootView.findViewById(R.id.course_ok);
        TextView contentTv = (TextView) rootView.findViewById(R.id.content);
        TextView titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setText("服务时长");
        contentTv.setText("您已经志愿服务了"+time+"分钟");
        com.jakewharton.rxbinding2.view.RxView.clicks(cancel).subscribe(v -> dialog.dismiss());
        com.jakewharton.rxbinding2.view.RxView.clicks(ok).subscribe(v -> {
            submitSignIn(id,2);
            dialog.dismiss();
        });
        dialog.setTitle("确定要签退吗");
        dialog.setContentView(rootView, layoutParams);
        dialog.show();
    }


    /**
     * Sign-in and sign-out call the same endpoint with only the project id; type (1 for sign-in, 2
     * for sign-out) only chooses the success toast. On error the server message is shown and the
     * list is not fetched again.
     */
    private void submitSignIn(int id,final int type) {
        String url = "/course/mobile/signIn?proid="+id;
        new RetrofitManager().createService(ApiService.class).getSignIn(url)
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<SingInBean>() {
                    @Override
                    public void onSuccess(SingInBean singInBean) {
                        if (type==1){
                            ToastUtil.createAndShow("签到成功");
                        }else {
                            ToastUtil.createAndShow("签退成功");
                        }
                        getVolunteers();
                    }

                    @Override
                    public void showError(String msg) {
                        ToastUtil.createAndShow(msg);
                    }
                });
    }

    public interface VolunteerView extends MvpView {
        RecyclerView getRecyclerView();
    }
}
