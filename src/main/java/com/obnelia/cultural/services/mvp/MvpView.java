package com.obnelia.cultural.services.mvp;

import com.obnelia.cultural.services.util.ViewFinder;

/**
 * MvpView接口，表示 View 相关的行为
 */
public interface MvpView {
    void showMessage(String content, String title);

    void showLoading();

    void dismissLoading();

    /**
     * Same as dismissLoading().
     */
    void hideLoading();

    /**
     * Read before the presenter exists, by setContentView in MVPActivity and by inflate in
     * MVPFragment.
     */
    int getLayoutId();

    ViewFinder getDialogHelper();

    /**
     * The same finder as getDialogHelper().
     */
    ViewFinder getViewFinder();

    /**
     * The same finder as getDialogHelper().
     */
    ViewFinder getViewHolder();
}
