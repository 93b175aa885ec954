/*
 * Package-private callback wrapper that holds the activity strongly and passes each result to a
 * WeakActivityCallback only when the activity is not finishing. The wrapped callback then applies
 * its own weak-reference check, so both guards must pass.
 */
package com.nd.android.store.util;

import android.app.Activity;

import com.nd.android.store.command.WeakActivityCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

final class ActivityGuardCallback<T> implements CommandCallback<T> {

    final Activity activity;
    final WeakActivityCallback<T> callback;

    ActivityGuardCallback(Activity activity, WeakActivityCallback<T> callback) {
        this.activity = activity;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(T result) {
        if (!activity.isFinishing()) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFail(Exception t) {
        if (!activity.isFinishing()) {
            callback.onFail(t);
        }
    }
}
