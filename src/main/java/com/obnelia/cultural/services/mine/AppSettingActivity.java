/*
 * Settings screen that acts as the view for an AnswerEntryPresenter. Tapping the security row
 * opens SecurityActivity only when checkLogin passes, and tapping the answer row hands off to the
 * presenter's openAnswerPage. Each row accepts at most one tap per 500 ms.
 */
package com.obnelia.cultural.services.mine;

import android.content.Intent;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.AnswerEntryPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

import java.util.concurrent.TimeUnit;

public class AppSettingActivity extends BaseActivity<AnswerEntryPresenter.AnswerView, AnswerEntryPresenter> implements AnswerEntryPresenter.AnswerView {
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected AnswerEntryPresenter.AnswerView getView() {
        return this;
    }

    @Override
    protected AnswerEntryPresenter createPresenter() {
        return new AnswerEntryPresenter();
    }

    @Override
    protected void initView() {

        RxView.clicks(getMvpView().getViewFinder().getChildView(R.id.security))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // When checkLogin returns false, nothing is started here.
                    if (checkLogin(AppSettingActivity.this)) {
                        Intent intent = new Intent(this, SecurityActivity.class);
                        startActivity(intent);
                    }
                });

        RxView.clicks(getMvpView().getViewFinder().getChildView(R.id.anawser))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Navigation for this row is left entirely to the presenter.
                    getPresenter().openAnswerPage();
                });
    }


}
