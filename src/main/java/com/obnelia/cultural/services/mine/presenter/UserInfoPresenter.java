/*
 * On attach, requests the member's personal data through ApiService.getPersonalData with
 * RetrofitManager's scheduler transform. It then passes the reply's username and mobile to the
 * view's showUserInfo. Only the success callback is overridden here.
 */
package com.obnelia.cultural.services.mine.presenter;

import com.obnelia.cultural.services.bean.UserInfoentity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.ErrorLogObserver;
import com.obnelia.cultural.services.mvp.BasePresenter2;
import com.obnelia.cultural.services.mvp.MVPActivity;
import com.obnelia.cultural.services.mvp.MvpView;

/**
 * Presenter of the account security screen. On attach it loads the member's data and shows the
 * account name and the phone number.
 */
public class UserInfoPresenter extends BasePresenter2<UserInfoPresenter.UserInfoView> {
    @Override
    public void attachView(MVPActivity activity, UserInfoView view) {
        super.attachView(activity, view);
        // Started after super.attachView, so the view is attached before getView() is called in
        // the reply.
        loadUserInfo();
    }

    private void loadUserInfo() {
        new RetrofitManager().createService(ApiService.class)
                .getPersonalData()
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new ErrorLogObserver<UserInfoentity>() {
                    @Override
                    public void onSuccess(UserInfoentity infoentity) {
                        // Values go to the view as the entity returns them, with no empty or null
                        // check here.
                        getView().showUserInfo(infoentity.getUsername(), infoentity.getMobile());
                    }
                });
    }

    public interface UserInfoView extends MvpView {
        void showUserInfo(String userName, String phone);
    }
}
