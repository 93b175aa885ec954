/*
 * Rebuilds Favorite objects from a Parcel for Android's Parcelable mechanism: the raw Creator
 * methods delegate to typed helpers that call the Favorite(Parcel) constructor or allocate a
 * Favorite array of the given size.
 */
package com.nd.module_collections.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

final class FavoriteCreator implements Parcelable.Creator {
    FavoriteCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return this.readFavorite(in);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newFavoriteArray(size);
    }

    public Favorite readFavorite(Parcel in) {
        return new Favorite(in);
    }

    public Favorite[] newFavoriteArray(int size) {
        return new Favorite[size];
    }
}
