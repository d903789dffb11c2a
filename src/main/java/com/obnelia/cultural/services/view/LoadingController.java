/*
 * Keeps one lazily created LoadingDialog and shows, hides or queries it. show, dismiss and
 * isShowing simply forward to the longer-named methods.
 */
package com.obnelia.cultural.services.view;

import android.content.Context;

/**
 * 通过通用Loading
 */

public class LoadingController {

    private Context context;
    /**
     * Null until the first showLoading. dismissLoading and isLoading treat null as not showing.
     */
    private LoadingDialog loadingDialog;

    public LoadingController(Context context) {
        this.context = context;
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public void showLoading(String msg) {
        // Created once and reused, so later calls only replace the message. Touching outside the
        // dialog does not close it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDialog(context);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    /** Same as showLoading. */
    public void show(String msg) {
        showLoading(msg);
    }

    /** Same as dismissLoading. */
    public void dismiss() {
        dismissLoading();
    }

    /** Same as isLoading. */
    public boolean isShowing() {
        return isLoading();
    }
}
