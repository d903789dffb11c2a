/*
 * Base fragment that builds its MvpView when the content view is created and its presenter on the
 * first onAttach, then forwards each fragment lifecycle callback to that presenter. onViewReady
 * links the presenter to the host activity and the view. Most forwarding methods dereference the
 * presenter without a check, so they rely on onAttach having run first. Only onHiddenChanged and
 * setUserVisibleHint tolerate a null presenter.
 */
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
     * Set by createContentView, so getMvpView returns null until the content view has been
     * created.
     */
    private V view;

    /**
     * Created once in onAttach and kept across later detach and attach cycles of the same fragment
     * instance.
     */
    private P presenter;


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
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
        DebugLogger.logDebug(getActivity() instanceof MVPActivity, "Please extend MVPActivity");
        // The cast throws ClassCastException when getActivity() is not an MVPActivity. The logDebug call
        // above it does not prevent that.
        presenter.attach((MVPActivity) getActivity(), getMvpView());
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unlike the other callbacks, the presenter sees onCreate before super.onCreate runs.
        // onAttach always precedes onCreate in the fragment lifecycle, so the presenter exists by
        // now.
        presenter.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Like setUserVisibleHint, this callback checks for a missing presenter.
        if (presenter != null) {
            presenter.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is created only once, so later onAttach calls reuse it. attachFragment
        // still runs on every call.
        if (presenter == null) {
            presenter = createPresenter();
        }
        presenter.attachFragment(context, this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new MvpView is made on each call, replacing the previous one. Passing false to inflate
        // returns the layout root itself instead of adding it to container.
        view = createView();
        return inflater.inflate(view.getLayoutId(), container, false);
    }

    /**
     * Forwards the activity result to the presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The toast is cancelled on every visibility change, even before onAttach has created the
        // presenter.
        ToastUtil.cancelToast();
        if (presenter != null) {
            presenter.onUserVisibleHint(isVisibleToUser);
        }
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
