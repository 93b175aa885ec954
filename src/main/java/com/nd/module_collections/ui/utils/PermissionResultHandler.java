/*
 * RxJava action that receives the outcome of a permission request and routes it. A grant runs the
 * callback, and a denial shows the permission toast.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;

import com.nd.module_collections.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class PermissionResultHandler implements Action1<Boolean> {

    final PermissionUtils.PermissionCallback callback;

    final Context context;

    PermissionResultHandler(PermissionUtils.PermissionCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean granted) {
        handlePermissionResult(granted);
    }

    public void handlePermissionResult(Boolean granted) {
        // A denial never reaches the callback. A null Boolean would throw NullPointerException
        // when unboxed here.
        if (granted) {
            callback.onPermissionGranted();
        } else {
            ToastUtils.showToast(context, R.string.collections_permission_toast);
        }
    }
}
