/*
 * Turns a login for one user ID into an Observable source: on subscription it runs the component's
 * successful-login handling synchronously, then completes without emitting any item.
 */
package com.nd.module_im.appFactoryComponent;

import rx.Observable;
import rx.Subscriber;

class LoginOnSubscribe implements Observable.OnSubscribe<Void> {
    final IMComponent component;
    final long uid;

    LoginOnSubscribe(IMComponent component, long uid) {
        this.component = component;
        this.uid = uid;
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        loginAndComplete(subscriber);
    }

    public void loginAndComplete(Subscriber<? super Void> subscriber) {
        component.successLogin(uid);
        subscriber.onCompleted();
    }
}
