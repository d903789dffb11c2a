/*
 * Screen for setting a new password: its submit button forwards clicks to the ResetPassPresenter,
 * which BaseActivity pairs with this activity as its view.
 */
package com.obnelia.cultural.services.setting;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.setting.help.ResetPassPresenter;

import java.util.concurrent.TimeUnit;

public class FindPassActivity extends BaseActivity<ResetPassPresenter.ResetPassView, ResetPassPresenter> implements ResetPassPresenter.ResetPassView {

    @Override
    protected void initView() {

        // throttleFirst passes a click and drops any others in the next 500 ms. Taps at 0 ms and
        // 300 ms submit once, and a further tap at 600 ms submits again.
        RxView.clicks(getMvpView().getDialogHelper().getButton(R.id.submit_btn)).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(v -> getPresenter().submitNewPass());

    }

    @Override
    protected ResetPassPresenter createPresenter() {
        return new ResetPassPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_pass;
    }

    @Override
    protected ResetPassPresenter.ResetPassView getView() {
        return this;
    }
}
