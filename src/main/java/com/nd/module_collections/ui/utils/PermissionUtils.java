/*
 * Wraps a single runtime permission request: RxPermissions, bound to the given context, emits the
 * outcome for the named permission, and a handler built from the caller's callback and context
 * receives it. Callers therefore only implement the granted case.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class PermissionUtils {

    public interface PermissionCallback {

        public void onPermissionGranted();

    }

    /**
     * Requests one runtime permission through RxPermissions. The callback runs only when the
     * permission is granted. A denial shows a toast and does not reach the callback.
     */
    public static void requestPermission(final Context context, String permission,
                                         PermissionCallback callback) {
        Action1<Boolean> subscriber = new PermissionResultHandler(callback, context);
        // The request is bound to this context, so it must be one RxPermissions can request from.
        final RxPermissions permissions = RxPermissions.getInstance(context);
        permissions.request(permission).subscribe(subscriber);
    }

}
