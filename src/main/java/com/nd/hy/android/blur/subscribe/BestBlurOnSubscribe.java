/*
 * Runs the blur at subscription time, emitting one bitmap produced by FastBlur and then
 * completing.
 */
package com.nd.hy.android.blur.subscribe;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.hy.android.blur.impl.FastBlur;

import rx.Observable;
import rx.Subscriber;

public class BestBlurOnSubscribe implements Observable.OnSubscribe<Bitmap> {

    private int    radius;
    private float  desaturate;
    private Bitmap bitmap;

    public BestBlurOnSubscribe(Context context, Bitmap bitmap, int radius, float desaturate) {
        this.bitmap = bitmap;
        this.radius = radius;
        this.desaturate = desaturate;
    }

    @Override
    public void call(Subscriber<? super Bitmap> subscriber) {
        // A subscriber that has already unsubscribed gets neither onNext nor onCompleted, and no
        // blur is computed for it.
        if (!subscriber.isUnsubscribed()) {
            // FastBlur runs on whichever thread subscribes, using the stored radius and a fixed
            // factor of 1.0.
            Bitmap dest = FastBlur.blur(bitmap, 1.0f, radius);
            subscriber.onNext(dest);
            subscriber.onCompleted();
        }
    }
}
