/*
 * Gives callers a portal in up to two steps: the cached copy stored for the user and portal code,
 * then the one fetched from the service. The fetched portal is saved to the cache. The work runs
 * on whichever thread subscribes.
 */
package com.nd.sdp.android.common.search_widget.sdk;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.sdk.cache.PortalCache;
import com.nd.sdp.android.common.search_widget.sdk.facade.PortalFetcher;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortalList;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads search portals: the cached copy of the user's portal first (when there is one), then the
 * portal from the service, which is cached for next time.
 */
public enum SearchService {
    INSTANCE;

    public Observable<SearchPortal> getSearchPortal(final Context context, final String uid, final String portalCode) {
        return Observable.create(new Observable.OnSubscribe<SearchPortal>() {
            @Override
            public void call(Subscriber<? super SearchPortal> subscriber) {
                SearchPortal cached = null;
                // A failure while reading the cache is treated the same as an empty cache.
                try {
                    cached = PortalCache.loadPortal(context, portalCode, uid);
                } catch (Exception e) {
                    // nothing cached
                }
                // The cached portal is emitted first, so the page can show it before the network
                // answers.
                if (cached != null && !subscriber.isUnsubscribed()) {
                    subscriber.onNext(cached);
                }
                try {
                    SearchPortalList list = PortalFetcher.fetchPortals(portalCode);
                    SearchPortal portal = list == null || list.items == null || list.items.isEmpty()
                            ? null : list.items.get(0);
                    if (portal != null) {
                        PortalCache.savePortal(context, portalCode, uid, portal);
                        // The fetched portal is saved either way, but emitted only when it differs
                        // from the cached one, so subscribers do not get the same portal twice.
                        if (!portal.equals(cached) && !subscriber.isUnsubscribed()) {
                            subscriber.onNext(portal);
                        }
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // With a cached portal already delivered, a failed fetch completes quietly.
                    // Without one, the error reaches the subscriber.
                    if (cached != null) {
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }
}
