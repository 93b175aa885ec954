/*
 * Rebuilds a Result from a parcel through its Parcel constructor and makes Result arrays for the
 * parcel framework.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator behind Result.CREATOR.
 */
final class ResultCreator implements Parcelable.Creator<Result> {

    @Override
    public Result createFromParcel(Parcel source) {
        return new Result(source);
    }

    @Override
    public Result[] newArray(int size) {
        return new Result[size];
    }
}
