/*
 * Receives the result of the CAMERA permission request. When permission is granted and the
 * selection still has room, it starts the capture intent from the fragment with request code 1.
 * Each refusal or failure ends in a toast rather than an exception.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

import rx.functions.Action1;

class CameraPermissionConsumer implements Action1<Boolean> {
    final CameraClickListener parent;
    final View view;

    CameraPermissionConsumer(CameraClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean granted) {
        onPermissionResult(granted);
    }

    public void onPermissionResult(Boolean granted) {
        if (granted) {
            // 照相时照片数量判断
            if (parent.fragment.photoAdapter.isMaxCountReached()) {
                // Capture is refused once the adapter reports its max count, since
                // PictureAddConsumer selects each new capture; the tip text includes the limit
                // from getMaxCount().
                Toast.makeText(parent.fragment.getActivity(),
                        parent.fragment.getActivity().getString(R.string.picker_over_max_count_tips, parent.fragment.photoAdapter.getMaxCount()), Toast.LENGTH_LONG).show();
            } else {
                try {
                    // The capture manager builds the intent and may throw IOException;
                    // CapturedPhotoFunc later reads its current photo path.
                    Intent intent = parent.fragment.captureManager.dispatchTakePictureIntent();
                    parent.fragment.startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException | IOException | IllegalStateException e) {
                    // A missing camera app, a file error and a bad state all show the same
                    // no-camera-permission toast.
                    Toast.makeText(view.getContext(), R.string.picker_no_camera_permission, Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // Denied permission shows that same toast.
            Toast.makeText(view.getContext(), R.string.picker_no_camera_permission, Toast.LENGTH_SHORT).show();
        }
    }
}
