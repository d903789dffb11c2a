/*
 * Phone change screen with a countdown code button, code and phone inputs, and a submit button,
 * acting as the view for a PhoneVerifyPresenter. initView sets a 60000 ms countdown and then
 * routes throttled taps: the countdown button asks the presenter for a verification code, and the
 * submit button calls verifyAndLogin. The getters expose these widgets through the view interface.
 */
package com.obnelia.cultural.services.mine;

import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.PhoneVerifyPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.view.CountDownTextView;

import java.util.concurrent.TimeUnit;

public class EditUserPhoneActivity extends BaseActivity<PhoneVerifyPresenter.PhoneVerifyView, PhoneVerifyPresenter> implements PhoneVerifyPresenter.PhoneVerifyView {


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_phone;
    }

    @Override
    protected PhoneVerifyPresenter.PhoneVerifyView getView() {
        return this;
    }

    @Override
    protected PhoneVerifyPresenter createPresenter() {
        return new PhoneVerifyPresenter();
    }

    @Override
    protected void initView() {
        // 倒计时60秒
        getMvpView().getCountDownView().setCountDownMillis(60000L);

        // The countdown button itself triggers the code request. Repeat taps within 500 ms are
        // dropped.
        RxView.clicks(getMvpView().getCountDownView())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> getPresenter().requestVerifyCode());
        // getHintView returns the submit button, so this line binds the verify-and-login action.
        RxView.clicks(getMvpView().getHintView())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> getPresenter().verifyAndLogin());


    }

    @Override
    public CountDownTextView getCountDownView() {
        return getMvpView().getViewFinder().findView(R.id.btn_code);
    }

    @Override
    public EditText getCodeInput() {
        return getMvpView().getViewFinder().findView(R.id.ed_code);
    }

    @Override
    public EditText getPhoneInput() {
        return getMvpView().getViewFinder().findView(R.id.ed_phone);
    }

    @Override
    public TextView getHintView() {
        return getMvpView().getViewFinder().findView(R.id.btn_submit);
    }
}
