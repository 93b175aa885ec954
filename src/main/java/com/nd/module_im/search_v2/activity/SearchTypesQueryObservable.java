/*
 * Turns the search types activity's SearchView into a source of query strings. Subscribing
 * installs a query listener that forwards each text change to that subscriber.
 */
package com.nd.module_im.search_v2.activity;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class SearchTypesQueryObservable implements Observable.OnSubscribe {

    final SearchTypesActivity activity;

    SearchTypesQueryObservable(SearchTypesActivity activity) {
        super();
        this.activity = activity;
        // Never executed; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        bindQueryListener((Subscriber<? super String>) o);
    }

    public void bindQueryListener(Subscriber<? super String> subscriber) {
        // The SearchView holds only one query listener, so a later subscription replaces the
        // listener of an earlier one.
        activity.searchView.setOnQueryTextListener(new SearchTypesQueryChangeListener(SearchTypesQueryObservable.this, subscriber));
    }
}
