package com.obnelia.cultural.services.mvp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnelia.cultural.services.view.DialogHelper;
import com.obnelia.cultural.services.view.LoadingController;

/**
 * Base fragment of MVPFragment: builds the content view through createContentView, then reports it
 * through onContentViewCreated and onViewReady, once per fragment. It also gives the MvpView dialog
 * and loading calls (showMessage, showLoading, dismissLoading) to the MVP fragments.
 */
public abstract class BaseFragment extends Fragment {

    private LoadingController loadingController;

    /**
     * Built once and reported once: a tab host that destroys the fragment's view gets this view back.
     */
    private View contentView;
    private boolean contentViewReported;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = createContentView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    /**
     * Runs after the content view is added to its container, so views can be found through the
     * activity's window from here on.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!contentViewReported) {
            contentViewReported = true;
            onContentViewCreated(view);
            onViewReady();
        }
    }

    /**
     * create the content view of the fragment
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Empty hook, called with the content view once it is created.
     */
    protected void onContentViewCreated(View view) {

    }

    /**
     * Empty hook, called after onContentViewCreated.
     */
    protected void onViewReady() {

    }

    /**
     * Shows a hint dialog; flag "1" finishes the activity when the dialog closes by itself.
     */
    public void showMessage(String flag, String message) {
        new DialogHelper(getActivity()).showHintDialog(flag, message);
    }

    public void showLoading() {
        if (loadingController == null) {
            loadingController = new LoadingController(getActivity());
        }
        loadingController.showLoading("加载中...");
    }

    public void dismissLoading() {
        if (loadingController != null) {
            loadingController.dismissLoading();
        }
    }

    /**
     * Same as dismissLoading().
     */
    public void hideLoading() {
        dismissLoading();
    }
}
