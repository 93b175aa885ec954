package com.nd.android.sdp.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import rx.functions.Action1;

/**
 * Fragment variant of ActivityCropStarter: once storage permission is granted, opens
 * ChooseACropImageActivity for the fragment's result.
 */
final class FragmentCropCallback implements Action1 {
    final Fragment fragment;
    final int aspectX;
    final int aspectY;
    final int outputX;
    final int outputY;
    final boolean faceDetection;
    final int requestCode;

    FragmentCropCallback(Fragment fragment, int aspectX, int aspectY, int outputX, int outputY, boolean faceDetection, int requestCode) {
        this.fragment = fragment;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
        this.faceDetection = faceDetection;
        this.requestCode = requestCode;
    }

    @Override
    public void call(Object o) {
        // RxPermissions emits a Boolean here; a fragment no longer attached cannot start anything.
        if ((Boolean) o && fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), ChooseACropImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("aspectX", aspectX);
            bundle.putInt("aspectY", aspectY);
            bundle.putInt("outputX", outputX);
            bundle.putInt("outputY", outputY);
            bundle.putBoolean(ChooseACropImageActivity.FACEDETECTION, faceDetection);
            intent.putExtras(bundle);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
