/*
 * Rebuilds Content objects from a Parcel for Android's Parcelable mechanism: the raw Creator
 * methods delegate to typed helpers that call the Content(Parcel) constructor or allocate a
 * Content array of the given size.
 */
package com.nd.module_collections.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

final class ContentCreator implements Parcelable.Creator {
    ContentCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return this.readContent(in);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newContentArray(size);
    }

    public Content readContent(Parcel in) {
        return new Content(in);
    }

    public Content[] newContentArray(int size) {
        return new Content[size];
    }
}
