/*
 * Receives the outcome of the storage-permission request made by ChooseACropImageActivity.start
 * for an Activity caller. When the permission is granted, it launches ChooseACropImageActivity for
 * result with the crop settings captured at construction.
 */
package com.nd.android.sdp.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class ActivityCropStarter implements Action1 {
    final Activity activity;
    final int aspectX;
    final int aspectY;
    final int outputX;
    final int outputY;
    final boolean faceDetection;
    final int requestCode;

    ActivityCropStarter(Activity activity, int aspectX, int aspectY, int outputX, int outputY, boolean faceDetection, int requestCode) {
        this.activity = activity;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
        this.faceDetection = faceDetection;
        this.requestCode = requestCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // The emitted item is cast to Boolean; a non-Boolean throws ClassCastException, and a null
        // fails when unboxed in startCrop.
        Boolean granted = (Boolean) o;
        startCrop(granted);

    }

    public void startCrop(Boolean granted) {
        // A denied permission launches nothing, so the caller's onActivityResult is not called for
        // this request code.
        if (granted) {
            Intent intent = new Intent(activity, ChooseACropImageActivity.class);
            Bundle bundle = new Bundle();
            // These key names must match what ChooseACropImageActivity reads in onActivityResult,
            // where -1 means the value was not given.
            bundle.putInt("aspectX", aspectX);
            bundle.putInt("aspectY", aspectY);
            bundle.putInt("outputX", outputX);
            bundle.putInt("outputY", outputY);
            bundle.putBoolean(ChooseACropImageActivity.FACEDETECTION, faceDetection);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
