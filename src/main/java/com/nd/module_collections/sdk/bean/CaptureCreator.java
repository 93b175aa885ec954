/*
 * Rebuilds Capture objects from a Parcel for Android's Parcelable mechanism: the raw Creator
 * methods delegate to typed helpers that call the Capture(Parcel) constructor or allocate a
 * Capture array of the given size.
 */
package com.nd.module_collections.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

final class CaptureCreator implements Parcelable.Creator {
    CaptureCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return this.readCapture(in);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newCaptureArray(size);
    }

    public Capture readCapture(Parcel in) {
        return new Capture(in);
    }

    public Capture[] newCaptureArray(int size) {
        return new Capture[size];
    }
}
