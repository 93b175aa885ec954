/*
 * Deprecated Parcelable result for a single chosen path and its original-quality flag, read back
 * through ResultCreator.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

@Deprecated
public class Result implements Parcelable {
    private String path;
    private boolean original;

    public Result(String path, boolean original) {
        this.original = original;
        this.path = path;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads in write order: the path string first, then one byte where any nonzero value means
     * original.
     */
    protected Result(Parcel in) {
        path = in.readString();
        original = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeByte((byte) (original ? 1 : 0));
    }

    public static final Creator<Result> CREATOR = new ResultCreator();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setIsOriginal(boolean original) {
        this.original = original;
    }
}
