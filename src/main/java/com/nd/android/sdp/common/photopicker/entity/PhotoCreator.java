/*
 * Rebuilds Photo objects from a Parcel for Photo.CREATOR. It relies on the package-visible
 * Photo(Parcel) constructor to read fields in write order.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 从Parcel创建照片
 */
class PhotoCreator implements Parcelable.Creator<Photo> {
    public PhotoCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Photo createFromParcel(Parcel source) {
        return new Photo(source);
    }

    @Override
    public Photo[] newArray(int size) {
        return new Photo[size];
    }
}
