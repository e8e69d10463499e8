/*
 * Lazily creates one process-wide instance that owns a single OkHttpClient with fixed timeouts,
 * plus a Retrofit built for the current Constant.BaseUrl with Gson conversion and RxJava call
 * adapters. create() builds Retrofit again only when the base url, with a trailing slash added,
 * differs from the last one it used. A change to Constant.BaseUrl therefore takes effect on the
 * next create call. Service objects made earlier keep their old url.
 */
package com.ixdetia.educationroom.net;

import com.ixdetia.educationroom.constant.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the classroom server at Constant.BaseUrl. The client is rebuilt
 * when the base url changes.
 */
public class NetManager {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so no thread can see a
     * partly constructed instance.
     */
    private static volatile NetManager singleton;

    /**
     * One client shared by every Retrofit instance, so its connection pool and timeouts carry over
     * when the base url changes.
     */
    private final OkHttpClient mClient;
    private Retrofit mRetrofit;
    private String mBaseUrl;

    private NetManager() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static NetManager getInstance() {
        if (singleton == null) {
            synchronized (NetManager.class) {
                if (singleton == null) {
                    singleton = new NetManager();
                }
            }
        }
        return singleton;
    }

    /**
     * Synchronized so two threads cannot rebuild at the same time, and mRetrofit always matches
     * mBaseUrl.
     */
    public synchronized <T> T create(Class<T> service) {
        String baseUrl = Constant.BaseUrl.endsWith("/") ? Constant.BaseUrl : Constant.BaseUrl + "/";
        if (mRetrofit == null || !baseUrl.equals(mBaseUrl)) {
            mBaseUrl = baseUrl;
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        // Each call returns a new service proxy from the cached Retrofit.
        return mRetrofit.create(service);
    }

    /**
     * The plain HTTP client, for downloads.
     */
    public OkHttpClient getClient() {
        // The same client Retrofit uses, so downloads share its timeouts of 15 s to connect and 30
        // s to read and write.
        return mClient;
    }
}
