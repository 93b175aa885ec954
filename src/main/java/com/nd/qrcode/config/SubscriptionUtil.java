/*
 * Static helpers that the presenter uses to manage its RxJava subscriptions. One cancels a
 * subscription while tolerating null; the other hands back a CompositeSubscription that can still
 * accept additions.
 */
package com.nd.qrcode.config;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SubscriptionUtil {


    private static final String TAG = SubscriptionUtil.class.getSimpleName();

    public SubscriptionUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 取消注册
     */
    public static void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
            Log.d(TAG,"un-subscribe -->"+subscription.toString());
        }
    }

    /**
     * 当subscription等于null或者subscription已经取消注册的情况下，重新获取实例
     */
    public static CompositeSubscription ensureComposite(CompositeSubscription subscription) {
        // In RxJava an unsubscribed composite immediately unsubscribes anything added to it, so it
        // is replaced here. Callers must keep the returned instance, not the argument.
        if (subscription == null || subscription.isUnsubscribed()) {
            subscription = new CompositeSubscription();
        }
        return subscription;
    }
}
