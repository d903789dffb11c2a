package com.obnelia.cultural.services.http;

import c.a.g_2;
import c.a.i_2;
import c.a.p.d_2;

import h.n;
import h.q.a.h_2;
import h.r.b.k;

import io.reactivex.annotations.NonNull;

//retrofit 网络请求
public class RetrofitManager {

    private final static String API = "https://www.culture-portal.example/";

    private static n retrofit;
    private static n retrofitGson;

    public static void initRetrofit() {

        retrofit = new n.b_2()
                .a(HttpClientManager.buildClient())
                .a(API)
                .a(h_2.a())
                .a(h.r.a.a_2.a())
                .a();

        retrofitGson = new n.b_2()
                .a(HttpClientManager.buildClient())
                .a(API)
                .a(h_2.a())
                .a(k.a())
                .a();

        n post = new n.b_2()
                .a(h_2.a())
                .a(h.r.a.a_2.a())
                .a(API)
                .a();
    }

    public <T> T createService(Class<T> service) {
        return retrofit.a(service);
    }

    public static <T> i_2<T, T> applySchedulers() {

        return new i_2<T, T>() {
            @Override
            public c.a.h_2<T> a(@NonNull g_2<T> upstream) {
                return upstream.b(c.a.t.b_2.b())
                        .c(c.a.t.b_2.b())
                        .b(new d_2<c.a.n.b_2>() {
                            @Override
                            public void a(@NonNull c.a.n.b_2 disposable) throws Exception {

                            }
                        })
                        .b(io.reactivex.android.c.a_2.a())
                        .a(io.reactivex.android.c.a_2.a());

            }

        };
    }

    public <T> T createGsonService(Class<T> service) {
        return retrofitGson.a(service);
    }
}
