/*
 * Stores the activity and view handed to attach and returns them through its getters, which give
 * null until attach has run.
 */
package com.obnelia.cultural.services.mvp;

/**
 * 持有了 MvpView 对象
 */
public abstract class BasePresenter<V extends MvpView> implements ViewAttachable<V> {

    private V view;
    private MVPActivity activity;


    public MVPActivity getActivity() {
        return activity;
    }

    public V getView() {
        return view;
    }

    public void attach(MVPActivity activity, V v) {
        this.activity = activity;
        this.view = v;
    }

}
