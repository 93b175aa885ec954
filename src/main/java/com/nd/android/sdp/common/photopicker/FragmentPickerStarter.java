/*
 * Opens the picker from a support Fragment after a permission result. It copies the stored count,
 * camera, original and video options into a PhotoPickerIntent and starts it through the fragment.
 */
package com.nd.android.sdp.common.photopicker;

import android.support.v4.app.Fragment;

import com.nd.android.sdp.common.photopicker.utils.PhotoPickerIntent;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class FragmentPickerStarter implements Action1{
    final Fragment fragment;
    final int photoCount;
    final boolean showCamera;
    final boolean original;
    final boolean showVideo;
    final int requestCode;

    FragmentPickerStarter(Fragment fragment, int photoCount, boolean showCamera, boolean original, boolean showVideo, int requestCode) {
        this.fragment = fragment;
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
     * False leaves things unchanged; true builds the intent from the host activity, so the
     * fragment must be attached, and the result comes back to the fragment's onActivityResult with
     * requestCode.
     */
    public void startPicker(Boolean granted) {
        if(granted) {
            PhotoPickerIntent intent = new PhotoPickerIntent(fragment.getActivity());
            intent.setPhotoCount(photoCount);
            intent.setShowCamera(showCamera);
            intent.setIsOriginal(original);
            intent.setShowVideo(showVideo);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
