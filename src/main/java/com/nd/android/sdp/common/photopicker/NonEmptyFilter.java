/*
 * Rx filter for the preview size poll that passes only non-empty size strings on to the
 * subscriber.
 */
package com.nd.android.sdp.common.photopicker;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NonEmptyFilter implements Func1{
    final PreviewActivity activity;

    NonEmptyFilter(PreviewActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object size) {
        return isNonEmpty((String)size);
    }

    /**
     * Drops null and empty strings, so a missing or zero-length file keeps the poll running.
     */
    public Boolean isNonEmpty(String size) {
        return !TextUtils.isEmpty(size);
    }
}
