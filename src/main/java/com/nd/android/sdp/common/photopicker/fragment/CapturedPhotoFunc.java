/*
 * Maps an element of a Long stream to the Photo record for the file the capture manager last
 * wrote; the Long value itself is ignored.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class CapturedPhotoFunc implements Func1<Long, Photo> {
    final PhotoPickerFragment fragment;

    CapturedPhotoFunc(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Photo call(Long aLong) {
        return capturePhoto(aLong);
    }

    public Photo capturePhoto(Long aLong) {
        // The path is read at call time, so each call looks up the most recent capture;
        // NonNullPhotoFilter lets through only non-null Photos, which this function may produce.
        String path = fragment.captureManager.getCurrentPhotoPath();
        return Photo.queryByPath(fragment.getActivity(), path);
    }
}
