/*
 * Shows the account name and phone number that the presenter pushes through showUserInfo. It opens
 * the password-recovery screen when the password row is tapped. The activity acts as the
 * UserInfoPresenter's view and holds no state of its own.
 */
package com.obnelia.cultural.services.mine;

import android.content.Intent;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.UserInfoPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.setting.FindPassCodeActivity;

import java.util.concurrent.TimeUnit;

public class SecurityActivity extends BaseActivity<UserInfoPresenter.UserInfoView, UserInfoPresenter> implements UserInfoPresenter.UserInfoView {
    @Override
    protected void initView() {
        // The throttle keeps a quick double tap from starting FindPassCodeActivity twice.
        RxView.clicks(getMvpView().getViewHolder().findTextView(R.id.pass_title)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe((o) -> {
                    Intent intent = new Intent(SecurityActivity.this, FindPassCodeActivity.class);
                    startActivity(intent);
                });
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected UserInfoPresenter.UserInfoView getView() {
        return this;
    }

    @Override
    public void showUserInfo(String userName, String phone) {
        // Both values are written as given, so a null or empty string from the presenter simply
        // shows an empty field.
        getMvpView().getViewHolder().findTextView(R.id.user_account).setText(userName);
        getMvpView().getViewHolder().findTextView(R.id.phone).setText(phone);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security;
    }

}
