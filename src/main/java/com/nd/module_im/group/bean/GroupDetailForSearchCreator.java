/*
 * Supplies the Parcelable.Creator for GroupDetailForSearch. It rebuilds an instance from a Parcel
 * through that class's Parcel constructor and allocates typed arrays whose slots start null.
 */
package com.nd.module_im.group.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

final class GroupDetailForSearchCreator implements Parcelable.Creator {
    GroupDetailForSearchCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public GroupDetailForSearch createFromParcel(Parcel source) {
        return new GroupDetailForSearch(source);
    }

    @Override
    public GroupDetailForSearch[] newArray(int size) {
        return new GroupDetailForSearch[size];
    }
}
