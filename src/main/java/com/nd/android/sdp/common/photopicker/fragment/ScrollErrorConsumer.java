/*
 * Error callback that logs the message under the fragment's tag with the prefix "subscribeScroll:
 * ". In Rx an error ends the stream it came from, so no further page numbers follow from that
 * stream.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ScrollErrorConsumer implements Action1<Throwable> {
    final PhotoPickerFragment fragment;

    ScrollErrorConsumer(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        onScrollError(throwable);
    }

    public void onScrollError(Throwable throwable) {
        Log.e("PhotoPickerFragment", "subscribeScroll: " + throwable.getMessage());
    }
}
