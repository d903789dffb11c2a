package com.obnelia.cultural.services.mine;

import com.jakewharton.rxbinding2.a.a_2;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.IdCardPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

import java.util.concurrent.TimeUnit;

/**
 * Holds no state of its own. Saving is left to IdCardPresenter.submitIdCard, reached from the
 * savecode view.
 */
public class IDCodeActivity extends BaseActivity<IdCardPresenter.IdCardView, IdCardPresenter> implements IdCardPresenter.IdCardView {


    @Override
    protected void initView() {

        a_2.a(getMvpView().getViewFinder().findView(R.id.savecode)).a(500, TimeUnit.MILLISECONDS).c(o->{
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
