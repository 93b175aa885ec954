/*
 * Observable source that attaches a new ScrollPageListener to the photo grid on each subscription,
 * so page numbers driven by scrolling are pushed to that subscriber. The listener uses the
 * fragment's gridLayoutManager, so that field must be set before anything subscribes.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class ScrollOnSubscribe implements Observable.OnSubscribe<Integer> {
    final PhotoPickerFragment fragment;

    ScrollOnSubscribe(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber object) {
        subscribeScroll(object);
    }

    public void subscribeScroll(final Subscriber<? super Integer> subscriber) {
        fragment.photoList.addOnScrollListener(new ScrollPageListener(this, fragment.gridLayoutManager, subscriber));
    }
}
