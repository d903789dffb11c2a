package com.obnelia.cultural.services.http;

import android.content.Context;
import android.os.Environment;

import com.obnelia.cultural.services.http.auth.AuthInterceptor;
import com.obnelia.cultural.services.http.auth.store.CookieStoreImpl;
import com.obnelia.cultural.services.http.interceptor.ConnectionCloseInterceptor;
import com.obnelia.cultural.services.http.interceptor.HttpCache;

import e.x;

import java.util.concurrent.TimeUnit;

//OKHTTP
public class HttpClientManager {

    public static void init(Context context) {
        appContext = context;
        RetrofitManager.initRetrofit();
    }

    private static Context appContext;
    private static String cachePath = Environment.getExternalStorageDirectory().getPath() + "/wenhuahaidian";

    public static x buildClient() {

        x.b_2 builder = new x.b_2();

        builder.a(30, TimeUnit.SECONDS);
        builder.b(30, TimeUnit.SECONDS);

        builder.c(30, TimeUnit.SECONDS);

        builder.a(new AuthInterceptor(new CookieStoreImpl()));
        builder.a(true);

        builder.a(new ConnectionCloseInterceptor());
        builder.a(new HttpCache(appContext));

        return builder.a();
    }
}
