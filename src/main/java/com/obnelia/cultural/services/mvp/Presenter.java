package com.obnelia.cultural.services.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 持有了 MvpView 对象
 */
public class Presenter<V extends MvpView> extends BasePresenter<V> {
    /**
     * Only delegates to BasePresenter. It is kept so subclasses can override attach here.
     */
    @Override
    public void attach(MVPActivity activity, V v) {
        super.attach(activity, v);
    }

    /**
     * Empty hook. It is called on every a(Context) call of MVPFragment, not only the first.
     */
    public void attachFragment(Context context, MVPFragment fragment) {

    }

    /**
     * All hooks below are empty, so subclasses override only the callbacks they need.
     */
    public void onCreate(Bundle savedInstanceState) {

    }

    public void onActivityCreated(Bundle savedInstanceState) {

    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onDestroy() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onDestroyView() {

    }

    public void onDetach() {

    }

    /**
     * Called when the fragment's hidden state changes.
     */
    public void onHiddenChanged(boolean hidden) {

    }

    /**
     * Called when the fragment's visibility to the user changes.
     */
    public void onUserVisibleHint(boolean isVisibleToUser) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
