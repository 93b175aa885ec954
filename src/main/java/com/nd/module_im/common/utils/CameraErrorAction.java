/*
 * Camera-flow error handler that prints the throwable's stack trace and shows the short
 * no-camera-permission toast. CameraCaptureAction shows the same toast on denial, so the user sees
 * one message whatever failed.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class CameraErrorAction implements Action1<Throwable> {
    final Activity activity;

    CameraErrorAction(Activity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        showCameraError(throwable);
    }

    public void showCameraError(Throwable throwable) {
        throwable.printStackTrace();
        Toast.makeText(activity, R.string.picker_no_camera_permission, Toast.LENGTH_SHORT).show();
    }
}
