/*
 * RxJava two-argument function that joins a profile title and an avatar bitmap into one Pair, so
 * both values can travel downstream as a single item.
 */
package com.nd.module_im.im.activity;

import android.graphics.Bitmap;
import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func2;

/**
 *用户资料标题栏头像合并函数
 */
class ProfileTitleBitmapFunc implements Func2<CharSequence, Bitmap, Pair<CharSequence, Bitmap>> {

    final FriendDetailActivity activity;

    ProfileTitleBitmapFunc(FriendDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<CharSequence, Bitmap> call(CharSequence charSequence, Bitmap bitmap) {
        // Both values go into the Pair as given, with no conversion.
        return Pair.create(charSequence, bitmap);
    }
}
