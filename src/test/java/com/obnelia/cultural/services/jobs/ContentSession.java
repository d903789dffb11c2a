package com.obnelia.cultural.services.jobs;

import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.cookie.store.CookieStoreImpl;
import com.obnelia.cultural.services.util.Md5Util;


import okhttp3.Cookie;


/**
 * The logged-in state the content jobs (J20-J29) start from: logs in through the app's own ApiService as
 * MineSupport does, then course/basicLogin as LoginPresenter does, and keeps the session token and phone in
 * MyApplication (the app's cookie store hands the session to xUtils' store itself).
 */
final class ContentSession {
    private ContentSession() {
    }

    static void login(String user, String pwd) {
        MineSupport.signIn(user, pwd);
        new RetrofitManager().create(ApiService.class)
                .getQuickLogin("course/basicLogin?username=" + user + "&pwd=" + Md5Util.md5(pwd) + "&version=v2").blockingFirst();
        for (Cookie c : new CookieStoreImpl().getCookies()) {
            if ("JSESSIONID".equals(c.name())) {
                MyApplication.setToken(c.value());
            }
        }
        MyApplication.setPhone(user);
    }
}
