// Stand-in for AppUpdate (com.azhon.appupdate.manager.DownloadManager), written from the app's callers:
// asks in a dialog (when started from an Activity), then downloads the apk URL with HttpURLConnection on
// a background thread into the app's external cache, reports progress to the OnDownloadListeners and
// opens the installer when done.
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** App update: DownloadManager.getInstance(ctx).setApkUrl(...)...download(). */
public class DownloadManager {

    private static DownloadManager instance;

    private final Context context;
    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String apkName = "update.apk";
    private String apkUrl;
    /**
     * This stub only stores the icon and never shows a notification, so smallIcon and the
     * configuration's showNotification have no effect. The library shows download progress in a
     * notification with this icon.
     */
    private int smallIcon;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    /**
     * This stub stores apkVersionCode and showNewerToast, but download() never compares them with
     * the installed version, so the update is offered even when the app is already current. The
     * library only prompts for a newer code and can otherwise show an up-to-date toast.
     */
    private int apkVersionCode = Integer.MIN_VALUE;
    private String apkVersionName = "";
    private String apkSize = "";
    private String apkDescription = "";
    private volatile boolean downloading;

    private DownloadManager(Context context) {
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DownloadManager getInstance(Context context) {
        if (instance == null || (context instanceof Activity && instance.activity != context)) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration == null ? new UpdateConfiguration() : configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    /** Size shown in the dialog, in MB. */
    public DownloadManager setApkSize(String apkSize) {
        this.apkSize = apkSize;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    /** Asks the user (Activity given) or downloads straight away. */
    public void download() {
        if (apkUrl == null || apkUrl.length() == 0) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            startDownload();
            return;
        }
        // This stub builds a plain AlertDialog with fixed text instead of the library's own update
        // dialog. Dialog options such as the configuration's button text colour are never applied.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + apkVersionName)
                .setMessage((apkSize.length() > 0 ? "大小：" + apkSize + "M\n" : "") + apkDescription)
                .setCancelable(!configuration.isForcedUpgrade())
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        click(OnButtonClickListener.UPDATE);
                        startDownload();
                    }
                });
        if (!configuration.isForcedUpgrade()) {
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    click(OnButtonClickListener.CANCEL);
                }
            });
        }
        dialog.show();
    }

    /** Stops a running download. */
    public void cancel() {
        downloading = false;
    }

    private void click(int id) {
        if (configuration.getButtonClickListener() != null) {
            configuration.getButtonClickListener().onButtonClick(id);
        }
    }

    private void startDownload() {
        if (downloading) {
            return;
        }
        downloading = true;
        if (configuration.isShowBgdToast()) {
            Toast.makeText(context, "正在后台下载新版本", Toast.LENGTH_SHORT).show();
        }
        final String url = apkUrl;
        File base = context.getExternalCacheDir();
        final File target = new File(base != null ? base : context.getCacheDir(), apkName);
        // This stub downloads on a plain thread, where the library downloads in its own background
        // service.
        new Thread(new Runnable() {
            @Override
            public void run() {
                report(Event.START, 0, 0, null, null);
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    if (connection.getResponseCode() / 100 != 2) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    int max = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        int total = 0;
                        int lastReported = -1;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            if (!downloading) {
                                break;
                            }
                            out.write(buffer, 0, n);
                            total += n;
                            int step = max > 0 ? (int) (total * 100L / max) : total / 65536;
                            if (step != lastReported) {
                                lastReported = step;
                                report(Event.PROGRESS, total, max, null, null);
                            }
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    if (!downloading) {
                        target.delete();
                        report(Event.CANCEL, 0, 0, null, null);
                    } else {
                        report(Event.DONE, 0, 0, target, null);
                    }
                } catch (IOException | RuntimeException e) {
                    report(Event.ERROR, 0, 0, null, e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    downloading = false;
                }
            }
        }, "app-update").start();
    }

    private enum Event { START, PROGRESS, DONE, CANCEL, ERROR }

    private void report(final Event event, final int progress, final int max, final File file, final Exception error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadListener listener : configuration.getOnDownloadListener()) {
                    switch (event) {
                        case START:
                            listener.start();
                            break;
                        case PROGRESS:
                            listener.downloading(progress, max);
                            break;
                        case DONE:
                            listener.done(file);
                            break;
                        case CANCEL:
                            listener.cancel();
                            break;
                        default:
                            listener.error(error);
                            break;
                    }
                }
                if (event == Event.DONE && configuration.isJumpInstallPage()) {
                    install(file);
                }
            }
        });
    }

    /** Opens the system installer for the apk. */
    private void install(File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Toast.makeText(context, "安装包已下载：" + apk.getAbsolutePath(), Toast.LENGTH_LONG).show();
        }
    }
}
