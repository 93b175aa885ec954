/*
 * Adapts an AvatarProvider lookup to an RxJava OnSubscribe that emits exactly one avatar Bitmap
 * and then completes. The provider is tried first with the application context. If that fails, the
 * image loader's memory-cache entry is cleared and the provider is tried again with the caller's
 * context. As a last resort a bundled default drawable is used, so subscribers get a bitmap rather
 * than null.
 */
package com.nd.module_im.common.singleton.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import rx.Observable;
import rx.Subscriber;

/**
 * Avatar Bitmap Loader
 */
class AvatarBitmapLoader implements Observable.OnSubscribe {
    final AvatarProvider owner;
    final Object key;
    /**
     * Application context for the first attempt; context holds the caller's own context, used for
     * the retry and for the default drawable.
     */
    final Context appContext;
    final String uri;
    final Context context;

    AvatarBitmapLoader(AvatarProvider owner, Object key, Context appContext, String uri, Context context) {
        this.owner = owner;
        this.key = key;
        this.appContext = appContext;
        this.uri = uri;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // Observable.create passes a raw subscriber here; the cast assumes it accepts Bitmap
        // values.
        loadBitmap((Subscriber<? super Bitmap>) o);
    }

    /**
     * 先用应用上下文取头像，失败时清除内存缓存后用原上下文重试，仍失败则返回默认头像
     */
    public void loadBitmap(Subscriber<? super Bitmap> subscriber) {
        Bitmap bmp = owner.getAvatarBitmap(key, appContext, uri);
        // A recycled bitmap can no longer be drawn, so it is handled the same as a missing one.
        if (bmp == null || bmp.isRecycled()) {
            String displayUri = owner.getDisplayUri(key, uri);
            // Drops the UIL memory-cache entry under the key's display URI before the second
            // attempt.
            com.nostra13.universalimageloader.utils.MemoryCacheUtils.removeFromCache(displayUri, ImageLoader.getInstance().getMemoryCache());
            bmp = owner.getAvatarBitmap(key, context, uri);
        }
        if (bmp == null || bmp.isRecycled()) {
            BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(context,
                    R.drawable.contentservice_ic_circle_default);
            bmp = drawable.getBitmap();
        }
        subscriber.onNext(bmp);
        subscriber.onCompleted();
    }
}
