/*
 * Splash screen that shows the start-page image chosen by TransitionPresenter and forwards taps on
 * it to openTarget. It exposes its image view to the presenter through TransitionView, and the
 * presenter starts loading on its own once attached.
 */
package com.obnelia.cultural.services.transition;

import android.widget.ImageView;

import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.mvp.base.BaseActivity;
import com.obnelia.cultural.services.transition.presenter.TransitionPresenter;

import java.util.concurrent.TimeUnit;

public class TransitionActivity extends BaseActivity<TransitionPresenter.TransitionView, TransitionPresenter> implements TransitionPresenter.TransitionView {

    @Override
    public ImageView getTransitionImage() {
        return (ImageView) getView().getDialogHelper().findView(R.id.transitionimg);
    }


    @Override
    public int getLayoutId() {
        // Applies the translucent image theme as a side effect of supplying the layout id.
        setTheme(R.style.ImageTranslucentTheme);
        return R.layout.activity_transition;
    }

    @Override
    protected void initView() {
        // throttleFirst keeps the first click in each 500 ms window and drops the rest, so a
        // double tap cannot open the target page twice.
        com.jakewharton.rxbinding2.view.RxView.clicks(getView().getDialogHelper().getViewById(R.id.transitionimg))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(v->{
                    getPresenter().openTarget();
                });
    }

    @Override
    protected TransitionPresenter createPresenter() {
        return new TransitionPresenter();
    }

    @Override
    protected TransitionPresenter.TransitionView getView() {
        // The activity itself implements TransitionView, so it serves as its own view.
        return this;
    }
}
