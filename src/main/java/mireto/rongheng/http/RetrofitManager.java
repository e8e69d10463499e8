/*
 * Builds one Retrofit instance, lazily on the first getInstance call, and hands out API proxies
 * from it. Its OkHttp client adds common headers, logs full request and response bodies, applies
 * fixed timeouts and rejects empty hostnames before using the platform verifier. Responses are
 * parsed with Gson and exposed as RxJava Observables.
 */
package mireto.rongheng.http;

import android.os.Build;
import android.text.TextUtils;

import java.io.ObjectStreamException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.LogUtil;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private Retrofit mRetrofit;
    /**
     * Connect timeout in seconds. DEFAULT_READ_OUT is used for both the read and the write
     * timeout, giving 5 s to connect and 10 s for each read or write.
     */
    private static final int DEFAULT_TIME_OUT = 5;//超时时间
    private static final int DEFAULT_READ_OUT = 10;

    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            LogUtil.e("TAG", " retrofit " + message);
        }
    });

    public static RetrofitManager getInstance() {
        return SingletonHolder.retrofitManager;
    }

    private RetrofitManager() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)//连接超时时间
                .writeTimeout(DEFAULT_READ_OUT, TimeUnit.SECONDS)//设置写操作超时时间
                .readTimeout(DEFAULT_READ_OUT, TimeUnit.SECONDS);
        // BODY level logs the headers and full bodies of every request and response through
        // LogUtil.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        //公共参数
        HttpCommonInterceptor commonInterceptor = new HttpCommonInterceptor.Builder()
                .addHeaderParams("appUuid", Build.SERIAL)
                .addHeaderParams("osName", "android")
                .build();

        // Interceptors run in the order they are added, so the logger sees the request after
        // commonInterceptor has changed it.
        builder.addInterceptor(commonInterceptor);

        builder.addInterceptor(loggingInterceptor);
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                if (TextUtils.isEmpty(hostname)) {
                    // An empty or null hostname is rejected here instead of being passed to the
                    // default verifier.
                    return false;
                }
                // Delegate to the platform's standard hostname check
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };

        builder.hostnameVerifier(hostnameVerifier);

        mRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(Constants.server("https://www.learning.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * The JVM initializes this holder class once, on first access from getInstance, so the private
     * constructor runs a single time.
     */
    private static class SingletonHolder {
        private static final RetrofitManager retrofitManager = new RetrofitManager();
    }

    public <T> T create(Class<T> clz) {
        return mRetrofit.create(clz);
    }


    /**
     * Shortcut for create(ConfigurationApi.class); each call returns a new proxy.
     */
    public ConfigurationApi create() {
        return mRetrofit.create(ConfigurationApi.class);
    }

    private Object readResolve() throws ObjectStreamException {
        return SingletonHolder.retrofitManager;
    }
}
