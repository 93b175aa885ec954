/*
 * Error callback that logs the failure's message under the fragment's tag with the prefix
 * "regetDirData: ". The album data stays as it was and the user sees nothing; apart from the
 * prefix it matches InitDirErrorConsumer.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class RegetDirErrorConsumer implements Action1<Throwable> {
    final PhotoPickerFragment fragment;

    RegetDirErrorConsumer(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        onRegetDirError(throwable);
    }

    public void onRegetDirError(Throwable throwable) {
        StringBuilder builder = new StringBuilder("regetDirData: ");
        builder.append(throwable.getMessage());
        Log.e("PhotoPickerFragment", builder.toString());
    }
}
