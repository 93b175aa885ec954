/*
 * Receives the search portal from an RxJava stream and installs it on the activity. A portal with
 * source items replaces the activity's portal and provider list. Both a delivered portal and an
 * error end in onPortalLoaded, so the activity proceeds either way.
 */
package com.nd.sdp.android.common.search_widget;

import android.util.Log;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SearchPortalSubscriber extends Subscriber {

    final SearchActivity activity;

    SearchPortalSubscriber(SearchActivity activity) {
        this.activity = activity;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        Log.d("SearchActivity", "fetch portal completed.");
    }

    @Override
    public void onError(Throwable e) {
        Log.w("SearchActivity", "fetch portal failed.", e);
        activity.onPortalLoaded();
    }

    @Override
    public void onNext(Object o) {
        SearchPortal portal = (SearchPortal) o;
        onPortalArrived(portal);
    }

    public void onPortalArrived(SearchPortal portal) {
        Log.d("SearchActivity", "portal arrived " + portal);
        // A null portal or one with no source items leaves the earlier portal and providers in
        // place but still reaches onPortalLoaded.
        if (portal != null && !ParamUtils.isListEmpty(portal.getSourceItems())) {
            activity.searchPortal = portal;
            activity.providers = activity.resolveProviders(activity.searchPortal.getSourceItems());
        }
        activity.onPortalLoaded();
    }
}
