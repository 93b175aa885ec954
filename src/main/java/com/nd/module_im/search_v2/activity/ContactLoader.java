/*
 * Emits one value to each subscriber and then completes. The value is the result of running the
 * multi-select activity's search type with an empty query.
 */
package com.nd.module_im.search_v2.activity;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class ContactLoader implements Observable.OnSubscribe {

    final MultiSelectContactActivity activity;

    ContactLoader(MultiSelectContactActivity activity) {
        super();
        this.activity = activity;
        // Never executed; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        loadContacts((Subscriber<? super Object>) o);
    }

    public void loadContacts(Subscriber<? super Object> subscriber) {
        // The empty query and the false flag are passed to search unchanged, and its return value
        // is emitted as is.
        subscriber.onNext(activity.searchType.search(activity, "", false));
        // This completion is reached only if search returns without throwing.
        subscriber.onCompleted();
    }
}
