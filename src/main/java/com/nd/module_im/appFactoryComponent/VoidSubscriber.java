/*
 * Subscriber for Void streams that ignores completion and items and only prints errors; onVoidNext
 * is an empty hook a subclass can override.
 */
package com.nd.module_im.appFactoryComponent;

import rx.Subscriber;

class VoidSubscriber extends Subscriber<Void> {
    final IMComponent component;

    VoidSubscriber(IMComponent component) {
        this.component = component;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(Void aVoid) {
        onVoidNext(aVoid);
    }

    public void onVoidNext(Void aVoid) {

    }
}
