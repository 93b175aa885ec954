/*
 * Error callback that logs the message under the fragment's tag with the prefix
 * "freshPictureList:onError ". The grid is left unchanged and the user is shown nothing.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PictureListErrorConsumer implements Action1<Throwable> {
    final PhotoPickerFragment fragment;

    PictureListErrorConsumer(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        onRefreshError(throwable);
    }

    public void onRefreshError(Throwable throwable) {
        Log.e("PhotoPickerFragment", "freshPictureList:onError " + throwable.getMessage());
    }
}
