/*
 * Rebuilds SuggestItem objects from a Parcel for SuggestItem.CREATOR, as used when SearchPortal
 * reads its suggestion list. It also allocates arrays of the requested size.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

final class SuggestItemCreator implements Parcelable.Creator<SuggestItem> {
    SuggestItemCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SuggestItem createFromParcel(Parcel source) {
        return new SuggestItem(source);
    }

    @Override
    public SuggestItem[] newArray(int size) {
        return new SuggestItem[size];
    }
}
