/*
 * Hosts the resume editing screen. It wires a throttled save button to the presenter's
 * submitResume and uses itself as the presenter's view.
 */
package com.obnelia.cultural.services.mine;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.ResumeEditPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

import java.util.concurrent.TimeUnit;

public class ResumeActivity extends BaseActivity<ResumeEditPresenter.ResumeEditView, ResumeEditPresenter> implements ResumeEditPresenter.ResumeEditView {
    @Override
    protected void initView() {
        // Only the first tap in any 500 ms window reaches submitResume, which prevents duplicate
        // submissions.
        RxView.clicks(getMvpView().getViewHolder().findView(R.id.btn_save)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> getPresenter().submitResume());
    }

    @Override
    protected ResumeEditPresenter createPresenter() {
        return new ResumeEditPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_resume;
    }

    @Override
    protected ResumeEditPresenter.ResumeEditView getView() {
        return this;
    }
}
