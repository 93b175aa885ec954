/*
 * Reacts to a Boolean permission result by launching the system camera to capture a photo into the
 * given Uri. The result comes back to the activity's onActivityResult under the stored request
 * code. A false result, or any failure to launch, shows a short no-camera-permission toast
 * instead.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class CameraCaptureAction implements Action1<Boolean> {

    final Activity activity;
    final Uri uri;
    final int requestCode;

    CameraCaptureAction(Activity activity, Uri uri, int requestCode) {
        this.activity = activity;
        this.uri = uri;
        this.requestCode = requestCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean passed) {
        openCamera(passed);
    }

    public void openCamera(Boolean passed) {
        if (passed) {
            try {
                // EXTRA_OUTPUT makes the camera app write the full image to uri, so the caller
                // reads the picture from there rather than from the result intent.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, R.string.picker_no_camera_permission, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, R.string.picker_no_camera_permission, Toast.LENGTH_SHORT).show();
        }
    }
}
