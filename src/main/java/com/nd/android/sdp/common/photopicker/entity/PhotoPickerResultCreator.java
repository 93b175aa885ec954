/*
 * Rebuilds PhotoPickerResult from a Parcel for its CREATOR field through the protected Parcel
 * constructor, and allocates typed arrays of the requested size.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

final class PhotoPickerResultCreator implements Parcelable.Creator<PhotoPickerResult> {
    PhotoPickerResultCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PhotoPickerResult createFromParcel(Parcel source) {
        return new PhotoPickerResult(source);
    }

    @Override
    public PhotoPickerResult[] newArray(int size) {
        return new PhotoPickerResult[size];
    }
}
