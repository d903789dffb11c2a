/*
 * Holds two Retrofit instances that initRetrofit builds once, both on the same base URL with
 * RxJava2 call adapters. One converts replies with Gson, and the other keeps them as scalar text.
 * Services are created from these shared static fields, so initRetrofit (reached through
 * HttpClientManager.init) has to run first, or a create call hits a null field. applySchedulers
 * supplies the thread setup that callers compose onto the returned observables.
 */
package com.obnelia.cultural.services.http;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import com.obnelia.cultural.services.UrlConfig;

import io.reactivex.annotations.NonNull;

//retrofit 网络请求
public class RetrofitManager {

    /**
     * The literal goes through UrlConfig.server before it becomes the base URL of both instances.
     */
    private final static String API = UrlConfig.server("https://www.culture-portal.example/");

    private static Retrofit retrofit;
    private static Retrofit retrofitGson;

    public static void initRetrofit() {

        // Each instance gets its own client from buildClient, so the two share no connection pool
        // or interceptor objects.
        retrofit = new Retrofit.Builder()
                .client(HttpClientManager.buildClient())
                .baseUrl(API)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();

        retrofitGson = new Retrofit.Builder()
                .client(HttpClientManager.buildClient())
                .baseUrl(API)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        Retrofit post = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .baseUrl(API)
                .build();
    }

    /**
     * Service whose replies are parsed into beans (Gson).
     */
    public <T> T createService(Class<T> service) {
        // Throws a NullPointerException if initRetrofit has not run, because retrofit is still
        // null.
        return retrofit.create(service);
    }

    /** Same as createService. */
    public <T> T create(Class<T> service) {
        return createService(service);
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                // The subscribeOn nearest the source wins, so the request itself runs on the io
                // scheduler. The later mainThread subscribeOn only moves the doOnSubscribe step to
                // the main thread, and observeOn delivers emissions there.
                return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {

                            }
                        })
                        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

            }

        };
    }

    /** Same as applySchedulers. */
    public static <T> ObservableTransformer<T, T> schedulers() {
        return applySchedulers();
    }

    /** Same as applySchedulers. */
    public static <T> ObservableTransformer<T, T> transformer() {
        return applySchedulers();
    }

    /**
     * Service whose replies are kept as text (scalars converter); despite its name it does not use Gson.
     */
    public <T> T createGsonService(Class<T> service) {
        return retrofitGson.create(service);
    }

    /** Same as createGsonService: replies as text. */
    public <T> T createStringService(Class<T> service) {
        return createGsonService(service);
    }
}
