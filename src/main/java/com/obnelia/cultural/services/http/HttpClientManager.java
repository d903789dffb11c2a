/*
 * Builds the OkHttp clients that RetrofitManager uses. init stores the application context and
 * then triggers Retrofit setup, which calls buildClient, so init must run before any service is
 * created. Each buildClient call returns a new client with 30-second timeouts and the auth,
 * connection-close and cache interceptors, added in that order.
 */
package com.obnelia.cultural.services.http;

import android.content.Context;
import android.os.Environment;

import com.obnelia.cultural.services.http.auth.AuthInterceptor;
import com.obnelia.cultural.services.http.cookie.store.CookieStoreImpl;
import com.obnelia.cultural.services.http.interceptor.ConnectionCloseInterceptor;
import com.obnelia.cultural.services.http.interceptor.HttpCache;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

//OKHTTP
public class HttpClientManager {

    public static void init(Context context) {
        // This must be assigned before initRetrofit runs, because buildClient passes appContext to
        // HttpCache.
        appContext = context;
        RetrofitManager.initRetrofit();
    }

    private static Context appContext;
    private static String cachePath = Environment.getExternalStorageDirectory().getPath() + "/wenhuahaidian";

    public static OkHttpClient buildClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);

        builder.writeTimeout(30, TimeUnit.SECONDS);

        builder.addInterceptor(new AuthInterceptor(new CookieStoreImpl()));
        builder.retryOnConnectionFailure(true);

        builder.addInterceptor(new ConnectionCloseInterceptor());
        builder.addInterceptor(new HttpCache(appContext));

        return builder.build();
    }
}
