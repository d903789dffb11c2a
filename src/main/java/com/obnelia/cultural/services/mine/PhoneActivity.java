/*
 * Screen for entering a phone number, acting as the view for PhoneInputPresenter. Its save button
 * asks the presenter to submit, and the layout and presenter come through BaseActivity's hooks.
 */
package com.obnelia.cultural.services.mine;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.PhoneInputPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

import java.util.concurrent.TimeUnit;

public class PhoneActivity extends BaseActivity<PhoneInputPresenter.PhoneInputView, PhoneInputPresenter> implements PhoneInputPresenter.PhoneInputView {

    @Override
    protected void initView() {

        // throttleFirst lets through only the first click in each 500 ms, so a double tap submits
        // once.
        RxView.clicks( getMvpView().getViewFinder().findView(R.id.savephone)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o->{
            getPresenter().submitPhone();
        });
    }

    @Override
    protected PhoneInputPresenter createPresenter() {
        return new PhoneInputPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone;
    }

    @Override
    protected PhoneInputPresenter.PhoneInputView getView() {
        return this;
    }
}
