// Stand-in for AppUpdate (com.azhon.appupdate.config.UpdateConfiguration), written from the app's callers.
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.util.ArrayList;
import java.util.List;

/** Options of an update download. */
public class UpdateConfiguration {

    private boolean enableLog;
    private boolean jumpInstallPage = true;
    private int dialogButtonTextColor = -1;
    private boolean showNotification = true;
    private boolean showBgdToast = true;
    private boolean usePlatform = true;
    private boolean forcedUpgrade;
    private OnButtonClickListener buttonClickListener;
    private final List<OnDownloadListener> downloadListeners = new ArrayList<>();

    public UpdateConfiguration setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    /** Open the system installer when the download is done. */
    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    public UpdateConfiguration setDialogButtonTextColor(int color) {
        this.dialogButtonTextColor = color;
        return this;
    }

    public int getDialogButtonTextColor() {
        return dialogButtonTextColor;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) {
        this.showBgdToast = showBgdToast;
        return this;
    }

    public boolean isShowBgdToast() {
        return showBgdToast;
    }

    public UpdateConfiguration setUsePlatform(boolean usePlatform) {
        this.usePlatform = usePlatform;
        return this;
    }

    /** The dialog offers no "cancel" and cannot be dismissed. */
    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }

    public UpdateConfiguration setButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
        return this;
    }

    public OnButtonClickListener getButtonClickListener() {
        return buttonClickListener;
    }

    public UpdateConfiguration setOnDownloadListener(OnDownloadListener listener) {
        if (listener != null) {
            downloadListeners.add(listener);
        }
        return this;
    }

    public List<OnDownloadListener> getOnDownloadListener() {
        return downloadListeners;
    }
}
