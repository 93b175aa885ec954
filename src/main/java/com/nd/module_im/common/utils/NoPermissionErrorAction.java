/*
 * Error handler that ignores the throwable's details and only shows a short no-permission toast.
 * Unlike CameraErrorAction, it logs nothing.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class NoPermissionErrorAction implements Action1<Throwable> {

    final Activity activity;

    NoPermissionErrorAction(Activity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        showNoPermission(throwable);
    }

    public void showNoPermission(Throwable throwable) {
        Toast.makeText(activity, R.string.im_chat_no_permission, Toast.LENGTH_SHORT).show();
    }
}
