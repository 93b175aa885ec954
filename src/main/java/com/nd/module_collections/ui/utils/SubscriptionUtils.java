/*
 * Null-tolerant helpers for RxJava subscriptions.
 */
package com.nd.module_collections.ui.utils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Observable订阅管理
 *
 * @see rx.subscriptions.Subscriptions
 * @see CompositeSubscription
 */
public class SubscriptionUtils {

    public static void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * An unsubscribed composite immediately unsubscribes anything added later. So a null or
     * unsubscribed one is replaced with a new instance, and callers must store the returned value.
     */
    public static CompositeSubscription ensureSubscription(CompositeSubscription compositeSubscription) {
        return compositeSubscription == null || compositeSubscription.isUnsubscribed()
                ? new CompositeSubscription() : compositeSubscription;
    }
}
