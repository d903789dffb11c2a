/*
 * Runnable that shows the flash error dialog on the fragment, built from the config's strings and
 * this task's message. On its first run it closes any progress or loading dialog so that only the
 * error dialog stays on screen. The dialog's listener holds this task, so its quit and retry
 * buttons act on this task's code, tag, message and extra.
 */
package com.tencent.cloud.huiyansdkface.facelight.ui.fragment;

import com.tencent.cloud.huiyansdkface.facelight.ui.widget.TipDialog;
import com.tencent.cloud.huiyansdkface.facelivesdk.R;
import com.tencent.cloud.huiyansdkface.normal.tools.Logger;

/**
 * The dialog is built only when errorDialog is null and is reused until a retry clears it. A later
 * task before that keeps the first task's message and listener.
 */
class ShowErrorDialogTask implements Runnable {

    final FlashPageFragment fragment;
    final String message;
    final String code;
    final String tag;
    final String extra;

    ShowErrorDialogTask(FlashPageFragment fragment, String message, String code, String tag,
            String extra) {
        this.fragment = fragment;
        this.message = message;
        this.code = code;
        this.tag = tag;
        this.extra = extra;
    }

    @Override
    public void run() {
        // The dialog needs an Activity context, so a detached fragment shows nothing.
        if (fragment.getActivity() == null) return;
        if (fragment.errorDialog == null) {
            if (fragment.progressDialog != null) {
                fragment.progressDialog.dismiss();
                fragment.progressDialog = null;
            }
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.dismiss();
                fragment.loadingDialog = null;
            }
            fragment.errorDialog = new TipDialog(fragment.getActivity());
            fragment.errorDialog.setTitle(fragment.config.getStrings().kyc_internet_error);
            fragment.errorDialog.setMessage(message);
            fragment.errorDialog.setRetryText(fragment.config.getStrings().kyc_try_again);
            fragment.errorDialog.setQuitText(fragment.config.getStrings().kyc_no_more);
            fragment.errorDialog.getWindow()
                    .setBackgroundDrawableResource(R.color.wbcf_translucent_background);
            // Only the task that builds the dialog is bound to it, so later tasks show it with the
            // first task's data.
            fragment.errorDialog.setListener(new FlashDialogListener(this));
        }
        // The Activity is checked again so the dialog is not shown over a finishing or detached
        // Activity, even when it already exists.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            Logger.i(FlashPageFragment.TAG, "mDialog.show()");
            fragment.errorDialog.show();
        }
    }
}
