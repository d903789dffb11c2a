/*
 * Art resume screen. It inflates activity_art_resume, acts as the view for an ArtPresenter it
 * creates, and sends save-button taps to submitArt.
 */
package com.obnelia.cultural.services.mine;

import com.jakewharton.rxbinding2.view.RxView;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mine.presenter.ArtPresenter;
import com.obnelia.cultural.services.mvp.base.BaseActivity;

import java.util.concurrent.TimeUnit;

public class ArtResumeActivity extends BaseActivity<ArtPresenter.ArtView, ArtPresenter> implements ArtPresenter.ArtView {
    @Override
    public int getLayoutId() {
        return R.layout.activity_art_resume;
    }

    @Override
    protected ArtPresenter.ArtView getView() {
        return this;
    }

    @Override
    protected ArtPresenter createPresenter() {
        return new ArtPresenter();
    }

    @Override
    protected void initView() {
        // Clicks pass through throttleFirst(500 ms) before submitArt runs.
        RxView.clicks(getMvpView().getViewFinder().findView(R.id.btn_save))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // A rapid double tap inside the window reaches submitArt only once.
                    getPresenter().submitArt();
                });
    }
}
