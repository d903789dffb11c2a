package com.obnelia.cultural.services.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 持有了 MvpView 对象
 */
public class Presenter<V extends MvpView> extends BasePresenter<V> {
    /**
     * Called by MVPActivity and MVPFragment. Subclasses override either this or attachView (two names
     * for one hook); both store the activity and view before a subclass's own code runs.
     */
    @Override
    public void attach(MVPActivity activity, V v) {
        attachView(activity, v);
    }

    /**
     * Stores the activity and view. Reached through attach, so an override runs once per attach.
     */
    public void attachView(MVPActivity activity, V v) {
        super.attach(activity, v);
    }

    /**
     * The attached view; same as getView().
     */
    public V getMvpView() {
        return getView();
    }

    /**
     * The attached activity; same as getActivity().
     */
    public MVPActivity getMvpActivity() {
        return getActivity();
    }

    /**
     * The attached activity as a Context, or null before attach.
     */
    public Context getContext() {
        return getActivity();
    }

    /**
     * Empty hook for subclasses that load their data on demand.
     */
    public void initData() {

    }

    /**
     * Empty hook for subclasses that reload their data on demand.
     */
    public void refresh() {

    }

    /**
     * Empty hook. It is called on every onAttach call of MVPFragment, not only the first.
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
