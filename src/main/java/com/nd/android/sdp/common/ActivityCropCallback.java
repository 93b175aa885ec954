package com.nd.android.sdp.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import rx.functions.Action1;

/**
 * Once storage permission is granted, opens ChooseACropImageActivity with the caller's own crop
 * Intent under CROP_IMAGE_INTENT.
 */
final class ActivityCropCallback implements Action1 {
    final Activity activity;
    final Intent cropIntent;
    final int requestCode;

    ActivityCropCallback(Activity activity, Intent cropIntent, int requestCode) {
        this.activity = activity;
        this.cropIntent = cropIntent;
        this.requestCode = requestCode;
    }

    @Override
    public void call(Object o) {
        // RxPermissions emits a Boolean here.
        if ((Boolean) o) {
            Intent intent = new Intent(activity, ChooseACropImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(ChooseACropImageActivity.CROP_IMAGE_INTENT, cropIntent);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
