/*
 * Rx filter predicate that lets a Photo through only when it is non-null. A consumer such as
 * PictureAddConsumer, which calls photo.getId(), depends on getting a non-null photo.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NonNullPhotoFilter implements Func1<Photo, Boolean> {
    final PhotoPickerFragment fragment;

    NonNullPhotoFilter(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(Photo photo) {
        return hasPhoto(photo);
    }

    public Boolean hasPhoto(Photo photo) {
        return photo != null;
    }
}
