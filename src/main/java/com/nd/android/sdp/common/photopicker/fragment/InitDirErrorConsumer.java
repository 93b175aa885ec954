/*
 * Error callback that logs the failure's message under the fragment's tag, with the prefix
 * "initDir: ". It does not touch the album list and shows nothing to the user, so a failed load
 * only appears in the log.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class InitDirErrorConsumer implements Action1<Throwable> {
    final PhotoPickerFragment fragment;

    InitDirErrorConsumer(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        onInitDirError(throwable);
    }

    public void onInitDirError(Throwable throwable) {
        StringBuilder builder = new StringBuilder("initDir: ");
        builder.append(throwable.getMessage());
        Log.e("PhotoPickerFragment", builder.toString());
    }
}
