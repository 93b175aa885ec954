/*
 * Handles the camera button. It first checks that a camera is usable, and shows a toast and stops
 * if not. It then asks for the runtime CAMERA permission through RxPermissions. The granted flag
 * goes to CameraPermissionConsumer and any error goes to CameraErrorConsumer.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.Manifest;
import android.view.View;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.android.sdp.common.photopicker.utils.CameraAvailability;
import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

class CameraClickListener implements View.OnClickListener {
    final PhotoPickerFragment fragment;

    CameraClickListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(final View view) {

        // 摄像头不可用.
        if (!CameraAvailability.isCameraAvailable(fragment.getActivity())) {
            Toast.makeText(view.getContext(), R.string.picker_no_camera_permission, Toast.LENGTH_SHORT).show();
            return;
        }

        // The request is asynchronous, so this method returns at once; the capture is started
        // later by the consumer, which keeps this listener and the clicked view for its toasts.
        RxPermissions.getInstance(view.getContext()).request(Manifest.permission.CAMERA)
                .subscribe(new CameraPermissionConsumer(this, view), new CameraErrorConsumer(this));
    }

}
