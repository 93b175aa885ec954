/*
 * Glide data fetcher that downloads a DentryImage's URL over a shared OkHttp client and hands back
 * the response body stream. loadData runs one GET. On 401 or 403 it closes that body, asks the
 * image for its URL again and retries once. Failures are logged, and the method returns a null or
 * absent stream instead of throwing. The stream is kept in a field so cleanup can close it. cancel
 * may run on another thread: it sets a volatile flag and cancels the in-flight call on an IO
 * thread.
 */
package com.nd.sdp.userinfoview.single.internal.image;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.nd.ent.EntLog;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DentryImageFetcher implements DataFetcher<InputStream> {
    private final static String TAG = "DentryImageFetcher";
    private final DentryImage mDentryImage;
    /**
     * Holds the open body stream until cleanup closes it.
     */
    private InputStream mInputStream;
    @Inject
    ILog mILog;
    private Call mFetchStreamCall;
    /**
     * Volatile because cancel and loadData run on different threads.
     */
    private volatile boolean mCanceled;

    public DentryImageFetcher(DentryImage dentryImage) {
        mDentryImage = dentryImage;
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The cancel flag is read only here at the start, so a cancel that arrives later is handled
     * only through cancelling the call. Non-OK codes other than 401 and 403 throw UIVException,
     * but the outer catch logs it, and the method returns the null stream.
     */
    @Override
    @SuppressWarnings("unused")
    public InputStream loadData(Priority priority) throws Exception {
        if (mCanceled) {
            return null;
        }

        String url = mDentryImage.getUrl();

        mFetchStreamCall = buildHttpCall(url);
        Response response;
        try {
            response = mFetchStreamCall.execute();
            //noinspection VariableNotUsedInsideIf
            if (response == null) {
                return null;
            }
            if (response.code() == HttpURLConnection.HTTP_OK) {
                mInputStream = response.body().byteStream();
            } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED
                    || response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                mILog.d(TAG, "session expired !!! response=" + response);
                try {
                    response.body().close();
                    // The URL is built again in the hope that it reflects a refreshed session. A
                    // second 401 or 403 only closes the body, so the method returns null.
                    url = mDentryImage.getUrl();
                    mFetchStreamCall = buildHttpCall(url);
                    response = mFetchStreamCall.execute();
                    //noinspection VariableNotUsedInsideIf
                    if (response == null) {
                        return null;
                    }
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        mInputStream = response.body().byteStream();
                    } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED
                            || response.code() == HttpURLConnection.HTTP_FORBIDDEN) {
                        mILog.d(TAG, "refresh session failed !!! response=" + response);
                        response.body().close();
                    } else {
                        response.body().close();
                        throw new UIVException("unknown response !!! response=" + response);
                    }
                } catch (Exception e) {
                    mILog.d(TAG, "refresh session failed !!! response=" + response);
                    mILog.w(TAG, EntLog.getMessage(e), e);
                }
            } else {
                response.body().close();
                throw new UIVException("unknown response !!! response=" + response);
            }
        } catch (Exception e) {
            mILog.w(TAG, EntLog.getMessage(e), e);
        }

        return mInputStream;
    }

    /**
     * Each call is a plain GET on the client from OkHttpManager, so every fetcher shares that
     * client's settings.
     */
    private Call buildHttpCall(String url) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        OkHttpClient client = OkHttpManager.instance().getClient();
        return client.newCall(request);
    }

    @Override
    public void cleanup() {
        // The field is reset to null even if close fails, so a second cleanup does nothing.
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                mILog.w(TAG, EntLog.getMessage(e), e);
            } finally {
                mInputStream = null;
            }
        }
    }

    @Override
    public String getId() {
        return mDentryImage.getId();
    }

    @Override
    public void cancel() {
        mCanceled = true;
        if (mFetchStreamCall != null) {
            // Calls cancel on an IO scheduler instead of the calling thread. The empty onNext
            // handler is there because only completion or an error matters. Errors are logged.
            Observable.create(new Observable.OnSubscribe<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Object> singleSubscriber) {

                    mFetchStreamCall.cancel();
                    singleSubscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                                   {
                                       if (Boolean.FALSE) {
                                           System.out.println(Hack.class);
                                       }
                                   }

                                   @Override
                                   public void call(Object o) {

                                   }
                               },
                            new Action1<Throwable>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(Throwable throwable) {

                                    mILog.w(TAG, "mFetchStreamCall.cancel()", throwable);
                                }
                            }
                    );
        }
    }
}
