/*
 * Builds, on first use, the single Retrofit shared by download requests: an OkHttp client that
 * follows redirects, with a 30 s connect timeout and a 60 s read timeout, plus RxJava call
 * adapters so that DownloadApi methods return Observables.
 */
package com.nd.sdp.ele.android.download.core.service.thread.retrofit;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * The one Retrofit of the download threads. Every DownloadApi call names its full url, so the
 * base url only satisfies the builder.
 */
public class RetrofitProvider {

    private static final String BASE_URL = "http://localhost/";

    /**
     * volatile, so a thread that passes the unlocked null check sees a fully built instance.
     */
    private static volatile Retrofit sRetrofit;

    public RetrofitProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Retrofit getInstance() {
        // Double-checked locking: the first check skips the lock once the instance exists, and the
        // second stops two threads that both saw null from building two instances.
        if (sRetrofit == null) {
            synchronized (RetrofitProvider.class) {
                if (sRetrofit == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .followRedirects(true)
                            .build();
                    sRetrofit = new Retrofit.Builder()
                            .baseUrl(BASE_URL)
                            .client(client)
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build();
                }
            }
        }
        return sRetrofit;
    }
}
