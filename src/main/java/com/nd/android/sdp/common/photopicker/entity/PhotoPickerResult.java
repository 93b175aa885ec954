/*
 * Parcelable picker result holding chosen file paths and the original-quality flag;
 * PhotoPickerResultCreator restores it from a Parcel.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class PhotoPickerResult implements Parcelable {
    private ArrayList<String> pathList;
    private boolean original;

    public PhotoPickerResult(ArrayList<String> path, boolean original) {
        this.original = original;
        // The caller's list is stored by reference, as in setPathList; only the getter copies.
        this.pathList = path;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected PhotoPickerResult(Parcel in) {
        pathList = in.createStringArrayList();
        original = in.readByte() != 0;
    }

    public ArrayList<String> getPathList() {
        // Never returns null: a null list becomes a new empty list, and otherwise the caller gets
        // a copy.
        return pathList == null ? new ArrayList<String>() : new ArrayList<>(pathList);
    }

    public void setPathList(ArrayList<String> path) {
        this.pathList = path;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setIsOriginal(boolean original) {
        this.original = original;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order, paths then the flag byte, must match the Parcel constructor.
        dest.writeStringList(pathList);
        dest.writeByte((byte) (original ? 1 : 0));
    }

    public static final Creator<PhotoPickerResult> CREATOR = new PhotoPickerResultCreator();
}
