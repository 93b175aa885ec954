/*
 * Entry point that holds a Context and turns a bitmap into a BlurExecutor, so
 * with(context).target(bitmap) yields an RxBestBlur ready to execute.
 */
package com.nd.hy.android.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

public class RxBlur {

    @NonNull
    private final Context mContext;

    private RxBlur(@NonNull Context context) {
        mContext = context;
    }

    public static RxBlur with(@NonNull Context context) {
        return new RxBlur(context);
    }

    public BlurExecutor<Bitmap> target(@DrawableRes Bitmap bitmap) {
        return new RxBestBlur(mContext, bitmap);
    }
}
