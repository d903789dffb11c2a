/*
 * Checks the server for a newer app build and hands it to the appupdate library's DownloadManager.
 * checkUpdate fetches version.xml as text through the scalars-backed Retrofit service, parses it
 * into a map, and compares its version entry with the installed version code. Only a larger number
 * leads to startDownload; otherwise a toast says the app is current. startDownload configures a
 * forced upgrade with a notification, registers this object as the button listener and starts the
 * download.
 */
package com.obnelia.cultural.services.update;

import android.app.Activity;

import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListenerAdapter;
import com.obnelia.cultural.services.R;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.callback.LoadingObserver;
import com.obnelia.cultural.services.util.AppUtils;
import com.obnelia.cultural.services.util.Logger;
import com.obnelia.cultural.services.util.ToastUtil;
import com.obnelia.cultural.services.util.XmlParser;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

public class UpdateChecker implements OnButtonClickListener {

    public OnDownloadListenerAdapter progressListener = new OnDownloadListenerAdapter() {
        @Override
        public void downloading(int progress, int max) {
        }
    };

    /**
     * Filled by each parsed reply; it stays null until the first check succeeds.
     */
    HashMap<String, String> versionInfo;

    public void checkUpdate(Activity activity) {

        // A new instance is enough because the Retrofit objects are static, but initRetrofit must
        // already have run.
        RetrofitManager manager = new RetrofitManager();
        manager.createGsonService(ApiService.class).getUrlText("version.xml")
                .compose(RetrofitManager.applySchedulers())
                .subscribe(new LoadingObserver<String>() {

                    @Override
                    public void showError(String message) {
                    }

                    @Override
                    public void onSuccess(String response) {

                        // getBytes uses the platform default charset, which is UTF-8 on Android.
                        ByteArrayInputStream bais = new ByteArrayInputStream(response.getBytes());
                        XmlParser parser = new XmlParser();

                        try {
                            versionInfo = parser.parse(bais);
                            // With version 12 in the XML and an installed code of 11, 12 > 11
                            // starts the download; with 11 the toast runs instead. A missing or
                            // non-numeric version throws and ends in the empty catch, so nothing
                            // is shown.
                            if (versionInfo != null) {
                                // 服务端版本号高于本地版本号时开始下载
                                if (Integer.valueOf(versionInfo.get("version")) > AppUtils.getVersionCode(activity)) {
                                    // String.valueOf turns a missing name entry into the text
                                    // "null" instead of throwing.
                                    String name = String.valueOf(versionInfo.get("name"));
                                    int version = Integer.valueOf(versionInfo.get("version"));
                                    String url = String.valueOf(versionInfo.get("url"));

                                    startDownload(activity, name, version, url);
                                } else {
                                    ToastUtil.createAndShow("当前已经是最新版本");
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    public com.azhon.appupdate.manager.DownloadManager updateManager;

    public void startDownload(Activity activity, String apkName, int apkVersion, String apkUrl) {

        // 下载配置
        com.azhon.appupdate.config.UpdateConfiguration configuration = new com.azhon.appupdate.config.UpdateConfiguration();
        configuration.setEnableLog(true);
        configuration.setJumpInstallPage(true);
        configuration.setDialogButtonTextColor(-1);
        configuration.setShowNotification(true);
        configuration.setShowBgdToast(false);
        configuration.setUsePlatform(true);
        configuration.setForcedUpgrade(true);

        // 设置按钮点击事件监听
        configuration.setButtonClickListener(this);

        // 设置下载过程的监听
        configuration.setOnDownloadListener(progressListener);

        // The manager comes from getInstance with the activity and is kept in updateManager, so
        // the field holds the last one used.
        updateManager = com.azhon.appupdate.manager.DownloadManager.getInstance(activity);

        // The saved file name is fixed; the name read from version.xml goes only into
        // setApkVersionName.
        updateManager.setApkName("hdwh.apk");
        updateManager.setApkUrl(apkUrl);
        updateManager.setSmallIcon(R.mipmap.app_ico);
        updateManager.setShowNewerToast(true);
        updateManager.setConfiguration(configuration);
        updateManager.setApkVersionCode(apkVersion);
        updateManager.setApkVersionName(apkName);
        // The size and description are fixed text and are not read from version.xml.
        updateManager.setApkSize("20.2");
        updateManager.setApkDescription("1.修复已知问题,优化使用稳定性 2.提升了用户体验,增加了更多用户交互");
        // This is called after every setter above, so the library starts with the full
        // configuration.
        updateManager.download();
    }

    @Override
    public void onButtonClick(int id) {
        Logger.debug("============1111111111111");
    }
}
