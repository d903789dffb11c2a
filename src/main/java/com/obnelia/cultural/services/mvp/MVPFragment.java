package com.obnelia.cultural.services.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnelia.cultural.services.util.DebugLogger;
import com.obnelia.cultural.services.util.ToastUtil;

/**
 * 持有了 MvpView 对象
 */
public abstract class MVPFragment<V extends MvpView, P extends Presenter<V>> extends BaseFragment {

    /**
     * Null until createContentView runs, so getMvpView() returns null before that.
     */
    private V view;

    private P presenter;


    @Override
    public void N3() {
        super.N3();
        presenter.onDestroy();
    }

    @Override
    public void P3() {
        super.P3();
        presenter.onPause();
    }

    public P getPresenter() {
        return presenter;
    }

    public V getMvpView() {
        return view;
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
    }

    @Override
    protected void onViewReady() {
        DebugLogger.logDebug(e3() instanceof MVPActivity, "Please extend MVPActivity");
        // The cast throws ClassCastException when e3() is not an MVPActivity. The logDebug call
        // above it does not prevent that.
        presenter.attach((MVPActivity) e3(), getMvpView());
    }

    @Override
    public void Q3() {
        super.Q3();
        presenter.onResume();
    }

    @Override
    public void R3() {
        super.R3();
        presenter.onStart();
    }

    @Override
    public void S3() {
        super.S3();
        presenter.onStop();
    }

    @Override
    public void T3() {
        super.T3();
        presenter.onDestroyView();
    }

    @Override
    public void U3() {
        super.U3();
        presenter.onDetach();
    }

    @Override
    public void b(Bundle savedInstanceState) {
        // Unlike the other callbacks, the presenter is notified before the superclass call here.
        presenter.onCreate(savedInstanceState);
        super.b(savedInstanceState);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        presenter.onActivityCreated(savedInstanceState);
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void h(boolean hidden) {
        super.h(hidden);
        // This is the only callback that checks for a missing presenter.
        if (presenter != null) {
            presenter.onHiddenChanged(hidden);
        }
    }

    @Override
    public void a(Context context) {
        super.a(context);
        // The presenter is created only once, so later a(Context) calls reuse it. attachFragment
        // still runs on every call.
        if (presenter == null) {
            presenter = createPresenter();
        }
        presenter.attachFragment(context, this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = createView();
        // attachToRoot is false, so container only provides layout parameters and the caller
        // attaches the returned view.
        return inflater.inflate(view.getLayoutId(), container, false);
    }

    /**
     * Forwards the activity result to the presenter.
     */
    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void a(boolean isVisibleToUser) {
        super.a(isVisibleToUser);
        // Any shown toast is cancelled on every visibility change, before the presenter is told.
        ToastUtil.cancelToast();
        presenter.onUserVisibleHint(isVisibleToUser);
    }

    /**
     * create the MvpView
     */
    protected abstract V createView();

    /**
     * create the Presenter
     */
    protected abstract P createPresenter();
}
