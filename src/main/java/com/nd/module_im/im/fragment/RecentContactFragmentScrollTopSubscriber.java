/*
 * Rx subscriber that scrolls the fragment's recent contact list back to its first row when it
 * receives a count of zero. It does nothing for other counts, for errors or for completion.
 */
package com.nd.module_im.im.fragment;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Scrolls the list to the top when the combined count is zero; errors and completion are ignored.
 */
class RecentContactFragmentScrollTopSubscriber extends Subscriber<Integer> {
    final RecentContactFragment fragment;

    RecentContactFragmentScrollTopSubscriber(RecentContactFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Integer count) {
        // count is unboxed here, so a null value throws NullPointerException.
        if(count.intValue() == 0) {
            fragment.mRvRecentContact.scrollToPosition(0);
        }

    }
}
