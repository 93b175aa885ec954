/*
 * Bitmap BlurExecutor that wraps its source in a BestBlurOnSubscribe, so no blur work happens
 * until the returned Observable is subscribed.
 */
package com.nd.hy.android.blur;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.hy.android.blur.subscribe.BestBlurOnSubscribe;

import rx.Observable;

class RxBestBlur implements BlurExecutor<Bitmap> {

    private Context mContext;
    private Bitmap  mSrc;

    public RxBestBlur(Context context, Bitmap src) {
        mContext = context;
        mSrc = src;
    }

    @Override
    public Bitmap getResource() {
        return mSrc;
    }

    @Override
    public Observable<Bitmap> execute(int radius, float desaturate) {
        return Observable.create(new BestBlurOnSubscribe(mContext, mSrc, radius, desaturate));
    }

    @Override
    public Bitmap executeAsBlocking(int radius, float desaturate) {
        // No scheduler is set in execute, so the blur runs on the calling thread, which blocks
        // until the single emitted bitmap arrives.
        return execute(radius, desaturate).toBlocking().last();
    }
}
