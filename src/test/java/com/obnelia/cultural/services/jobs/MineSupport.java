package com.obnelia.cultural.services.jobs;


import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.bean.Loginentity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.util.Md5Util;
import com.obnelia.cultural.services.util.SpHelper;

import java.util.HashMap;
import java.util.Map;


/**
 * For the my-page jobs: logs in as the login screen's account form does (the app's ApiService.loginIndex,
 * its session cookie kept by the app's cookie store, the same saved login state).
 */
final class MineSupport {
    private MineSupport() {
    }

    /** Logs in on the server replacement; returns the user id. */
    static String signIn(String username, String password) {
        Map<String, String> form = new HashMap<>();
        form.put("username", username);
        form.put("pwd", Md5Util.md5(password));
        form.put("type", "1");
        Loginentity login = new RetrofitManager().create(ApiService.class).loginIndex(form).blockingFirst();
        if (!"ok".equals(login.getRes())) {
            throw new IllegalStateException("login refused: " + login.getMessage());
        }
        SpHelper.putString2("userid", login.getUserid());
        SpHelper.putString2("username", username);
        SpHelper.putBoolean2("islogin", true);
        MyApplication.setUserId(login.getUserid());
        return login.getUserid();
    }
}
