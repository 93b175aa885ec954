/*
 * Error callback for the camera permission request made in CameraClickListener. It only writes the
 * throwable's message to the log under the fragment's tag and shows nothing to the user.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class CameraErrorConsumer implements Action1<Throwable> {
    final CameraClickListener parent;

    CameraErrorConsumer(CameraClickListener parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        onCameraError(throwable);
    }

    public void onCameraError(Throwable throwable) {
        Log.e("PhotoPickerFragment", "mOnCameraClickListener: " + throwable.getMessage());
    }
}
