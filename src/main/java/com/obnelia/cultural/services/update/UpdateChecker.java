package com.obnelia.cultural.services.update;

import android.app.Activity;

import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.b_2;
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

    public b_2 progressListener = new b_2() {
        @Override
        public void a(int progress, int max) {
        }
    };

    HashMap<String, String> versionInfo;

    public void checkUpdate(Activity activity) {

        RetrofitManager manager = new RetrofitManager();
        manager.createGsonService(ApiService.class).getUrlText("version.xml")
                .a(RetrofitManager.applySchedulers())
                .a(new LoadingObserver<String>() {

                    @Override
                    public void showError(String message) {
                    }

                    @Override
                    public void onSuccess(String response) {

                        ByteArrayInputStream bais = new ByteArrayInputStream(response.getBytes());
                        XmlParser parser = new XmlParser();

                        try {
                            versionInfo = parser.parse(bais);
                            if (versionInfo != null) {
                                // 服务端版本号高于本地版本号时开始下载
                                if (Integer.valueOf(versionInfo.get("version")) > AppUtils.getVersionCode(activity)) {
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

    public com.azhon.appupdate.b.a_2 updateManager;

    public void startDownload(Activity activity, String apkName, int apkVersion, String apkUrl) {

        // 下载配置
        com.azhon.appupdate.config.a_2 configuration = new com.azhon.appupdate.config.a_2();
        configuration.a(true);
        configuration.c(true);
        configuration.a(-1);
        configuration.e(true);
        configuration.d(false);
        configuration.f(true);
        configuration.b(true);

        // 设置按钮点击事件监听
        configuration.a(this);

        // 设置下载过程的监听
        configuration.a(progressListener);

        updateManager = com.azhon.appupdate.b.a_2.a(activity);

        updateManager.b("hdwh.apk");
        updateManager.d(apkUrl);
        updateManager.b(R.mipmap.app_ico);
        updateManager.a(true);
        updateManager.a(configuration);
        updateManager.a(apkVersion);
        updateManager.e(apkName);
        updateManager.c("20.2");
        updateManager.a("1.修复已知问题,优化使用稳定性 2.提升了用户体验,增加了更多用户交互");
        updateManager.a();
    }

    @Override
    public void onButtonClick(int id) {
        Logger.debug("============1111111111111");
    }
}
