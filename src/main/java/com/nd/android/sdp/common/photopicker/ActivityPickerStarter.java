/*
 * Opens the picker from a Context once a permission result arrives. It copies the stored photo
 * count and the camera, original and video flags into a PhotoPickerIntent and starts it for a
 * result.
 */
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Context;

import com.nd.android.sdp.common.photopicker.utils.PhotoPickerIntent;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class ActivityPickerStarter implements Action1 {
    final Context context;
    final int photoCount;
    final boolean showCamera;
    final boolean original;
    final boolean showVideo;
    final int requestCode;

    /**
     * Holds the picker options until the permission result arrives; context must be an Activity
     * because startPicker casts it.
     */
    ActivityPickerStarter(Context context, int photoCount, boolean showCamera, boolean original, boolean showVideo, int requestCode) {
        this.context = context;
        this.photoCount = photoCount;
        this.showCamera = showCamera;
        this.original = original;
        this.showVideo = showVideo;
        this.requestCode = requestCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object permissionGranted) {
        startPicker((Boolean) permissionGranted);
    }

    /**
     * Only a true result starts the picker and false leaves the screen as it is; a Context that is
     * not an Activity fails at the cast with ClassCastException.
     */
    public void startPicker(Boolean permissionGranted) {
        if(permissionGranted){
            PhotoPickerIntent intent = new PhotoPickerIntent(context);
            intent.setPhotoCount(photoCount);
            intent.setShowCamera(showCamera);
            intent.setIsOriginal(original);
            intent.setShowVideo(showVideo);
            ((Activity)context).startActivityForResult(intent, requestCode);
        }
    }
}
