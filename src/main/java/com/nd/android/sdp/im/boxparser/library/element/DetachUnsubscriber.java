/*
 * Listens for window attach changes and, on detach, unsubscribes the subscription held in the
 * given ColElement. Attaching does nothing, and a null subscription is skipped.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.view.View;

class DetachUnsubscriber implements View.OnAttachStateChangeListener {
    final ColElement element;

    DetachUnsubscriber(ColElement element) {
        this.element = element;
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (element.subscription != null) {
            element.subscription.unsubscribe();
        }
    }
}
