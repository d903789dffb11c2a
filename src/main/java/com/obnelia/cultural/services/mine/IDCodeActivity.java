/*
 * Screen for entering ID-card details, acting as the view for IdCardPresenter. Its only behaviour
 * of its own is the save button, which asks the presenter to submit. The layout and the presenter
 * come through BaseActivity's hooks.
 */
package com.obnelia.cultural.services.mine;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.IdCardPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

import java.util.concurrent.TimeUnit;

public class IDCodeActivity extends BaseActivity<IdCardPresenter.IdCardView, IdCardPresenter> implements IdCardPresenter.IdCardView {


    @Override
    protected void initView() {

        // Throttled to the first click per 500 ms, so a double tap submits once.
        RxView.clicks(getMvpView().getViewFinder().findView(R.id.savecode)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o->{
            getPresenter().submitIdCard();
        });
    }

    @Override
    protected IdCardPresenter createPresenter() {
        return new IdCardPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_idcode;
    }

    @Override
    protected IdCardPresenter.IdCardView getView() {
        return this;
    }
}
