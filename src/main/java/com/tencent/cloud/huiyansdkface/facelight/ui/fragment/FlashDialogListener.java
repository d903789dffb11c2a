/*
 * Handles the two buttons of the error dialog that ShowErrorDialogTask builds, reading that task's
 * fragment and error fields. Quit logs an analytics event and passes the task's code, tag, message
 * and extra to onFlashFailed. Retry closes the dialog, logs an event, marks the fragment as
 * retrying, sets its state holder to 2 and calls startFlash again.
 */
package com.tencent.cloud.huiyansdkface.facelight.ui.fragment;

import com.tencent.cloud.huiyansdkface.facelight.ui.widget.TipDialog;
import com.tencent.cloud.huiyansdkface.normal.tools.Logger;

import kyc.analytics.sdk.event.report.api.EventReporter;

class FlashDialogListener implements TipDialog.TipDialogListener {

    final ShowErrorDialogTask task;

    FlashDialogListener(ShowErrorDialogTask task) {
        this.task = task;
    }

    @Override
    public void onQuit() {
        EventReporter.getInstance()
                .trackEvent(task.fragment.getActivity(), "facepage_get_flash_res_quit", null, null);
        task.fragment.onFlashFailed(task.code, task.tag, task.message, task.extra);
    }

    @Override
    public void onRetry() {
        Logger.i(FlashPageFragment.TAG, "click try again");
        if (task.fragment.errorDialog != null) task.fragment.errorDialog.dismiss();
        // Clearing the field lets the next ShowErrorDialogTask build a new dialog with its own
        // message and listener.
        task.fragment.errorDialog = null;
        EventReporter.getInstance()
                .trackEvent(task.fragment.getActivity(), "facepage_get_flash_res_retry", null, null);
        task.fragment.retrying = true;
        task.fragment.stateHolder.setState(2);
        task.fragment.startFlash();
    }
}
