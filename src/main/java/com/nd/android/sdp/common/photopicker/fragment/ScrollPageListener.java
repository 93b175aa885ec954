/*
 * Scroll listener that forwards each load-more page number from GridPagingScrollListener to an Rx
 * subscriber through onNext. This turns grid scrolling into a stream of page numbers of the kind
 * PhotoPageLoader consumes.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.nd.android.sdp.common.photopicker.utils.GridPagingScrollListener;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ScrollPageListener extends GridPagingScrollListener {
    final ScrollOnSubscribe parent;
    /**
     * It only receives onNext from here and is never completed, so the stream lasts as long as the
     * listener stays attached.
     */
    final Subscriber subscriber;

    ScrollPageListener(ScrollOnSubscribe parent, GridLayoutManager manager, Subscriber subscriber) {
        super(manager);
        this.parent = parent;
        this.subscriber = subscriber;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadMore(int page) {
        subscriber.onNext(page);
    }
}
