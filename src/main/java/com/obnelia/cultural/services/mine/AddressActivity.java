/*
 * Drives the address form. It inflates activity_address, acts as the view for an AddressPresenter
 * it creates, and forwards save-button taps to the presenter's submit.
 */
package com.obnelia.cultural.services.mine;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.AddressPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

import java.util.concurrent.TimeUnit;

public class AddressActivity extends BaseActivity<AddressPresenter.AddressView, AddressPresenter> implements AddressPresenter.AddressView {
    @Override
    public int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected AddressPresenter.AddressView getView() {
        return this;
    }

    @Override
    protected AddressPresenter createPresenter() {
        return new AddressPresenter();
    }

    @Override
    protected void initView() {
        // Clicks pass through throttleFirst(500 ms) before submit runs.
        RxView.clicks(getMvpView().getViewFinder().findView(R.id.saveaddress))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // A double tap within the 500 ms window reaches submit only once.
                    getPresenter().submit();
                });

    }
}
