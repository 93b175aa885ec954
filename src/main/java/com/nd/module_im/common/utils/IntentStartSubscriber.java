/*
 * Starts each intent it receives as an activity from the given context, skipping a null intent or
 * a null context. A failure upstream is only logged with its message, without the stack trace.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Starts the intent it receives.
 */
final class IntentStartSubscriber extends Subscriber<Intent> {
    final Context context;

    IntentStartSubscriber(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("IntentStartSubscriber", "open chat failed: " + e.getMessage());
    }

    @Override
    public void onNext(Intent intent) {
        if (intent != null && context != null) {
            context.startActivity(intent);
        }
    }
}
