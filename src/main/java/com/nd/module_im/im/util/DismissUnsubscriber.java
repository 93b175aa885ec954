/*
 * Dialog dismiss listener that ends an Rx subscription, so work tied to a dialog stops when the
 * dialog closes; the stored owner is not read here.
 */
package com.nd.module_im.im.util;

import android.content.DialogInterface;

import rx.Subscription;

/**
     * Unsubscribes the given subscription when the dialog is dismissed.
     */
    class DismissUnsubscriber implements DialogInterface.OnDismissListener  {

        final ForwardConfirmDialogHandler owner;
        final Subscription subscription;

        DismissUnsubscriber(ForwardConfirmDialogHandler owner, Subscription subscription) {
            this.owner = owner;

            this.subscription = subscription;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            subscription.unsubscribe();
        }
    }
