/*
 * Rebuilds SearchPortal instances from a Parcel for SearchPortal.CREATOR by delegating to the
 * Parcel constructor. It also allocates typed arrays whose slots start as null.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

final class SearchPortalCreator implements Parcelable.Creator<SearchPortal> {
    SearchPortalCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SearchPortal createFromParcel(Parcel source) {
        return new SearchPortal(source);
    }

    @Override
    public SearchPortal[] newArray(int size) {
        return new SearchPortal[size];
    }
}
