/*
 * Lets the selection screen load its starting list through Rx. Subscribing runs the activity's
 * current search tab at once, on whatever thread subscribes.
 */
package com.nd.module_im.group.activity;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits one result of the current search type run with an empty query, then completes; an
 * exception thrown by the search escapes call rather than reaching onError.
 */
class SelectMemberActivityInitialSearchOnSubscribe implements Observable.OnSubscribe<Object> {

    SelectMemberActivityInitialSearchOnSubscribe(SelectMemberActivity activity) {
        super();
        // mSearchType is read at subscription time, not here, so it must already be set, which
        // onCreate does.
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        // An empty query with false is passed to produce the unfiltered list.
        subscriber.onNext(activity.mSearchType.search(activity, "", false));
        subscriber.onCompleted();
    }



    final SelectMemberActivity activity;

}
