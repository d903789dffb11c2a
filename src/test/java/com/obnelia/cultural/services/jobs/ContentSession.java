package com.obnelia.cultural.services.jobs;

import com.obnelia.cultural.services.MyApplication;
import com.obnelia.cultural.services.bean.Loginentity;
import com.obnelia.cultural.services.http.RetrofitManager;
import com.obnelia.cultural.services.http.api.ApiService;
import com.obnelia.cultural.services.http.cookie.store.CookieStoreImpl;
import com.obnelia.cultural.services.util.Md5Util;
import com.obnelia.cultural.services.util.SpHelper;

import java.net.HttpCookie;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Cookie;

import org.xutils.http.cookie.DbCookieStore;

/**
 * The logged-in state the content jobs (J20-J29) start from: logs in through the app's own ApiService
 * (home/Api/Login/index, then course/basicLogin, as LoginPresenter does), then puts the session where
 * the app reads it: MyApplication's token, user id and phone, the "islogin" pref, and the xUtils cookie
 * store (the app's OkHttp store and xUtils' DbCookieStore are two jars, nothing copies one into the other).
 */
final class ContentSession {
    private ContentSession() {
    }

    static void login(String user, String pwd) throws Exception {
        final String[] userId = new String[1];
        Thread call = new Thread(() -> {
            ApiService api = new RetrofitManager().create(ApiService.class);
            Map<String, String> form = new HashMap<>();
            form.put("username", user);
            form.put("pwd", Md5Util.md5(pwd));
            form.put("type", "1");
            Loginentity entity = api.loginIndex(form).blockingFirst();
            userId[0] = entity.getUserid();
            api.getQuickLogin("course/basicLogin?username=" + user + "&pwd=" + Md5Util.md5(pwd) + "&version=v2").blockingFirst();
        });
        call.start();
        call.join();
        URI server = new URI(System.getProperty("app.server"));
        for (Cookie c : new CookieStoreImpl().getCookies()) {
            if ("JSESSIONID".equals(c.name())) {
                MyApplication.setToken(c.value());
                HttpCookie cookie = new HttpCookie("JSESSIONID", c.value());
                cookie.setPath("/");
                cookie.setVersion(0);
                cookie.setDomain(server.getHost());
                DbCookieStore.INSTANCE.add(server, cookie);
            }
        }
        MyApplication.setUserId(userId[0]);
        MyApplication.setPhone(user);
        SpHelper.putString2("userid", userId[0]);
        SpHelper.putBoolean2("islogin", true);
    }
}
