/*
 * Parcelable holder for one member URI string, where a null URI marks the member as a system
 * entry. Only the URI crosses the parcel boundary, and the creator works out isSystem again from
 * whether the string read back is null.
 */
package com.nd.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class ConfMember implements Parcelable {

    public String uris;
    public boolean isSystem = false;

    public ConfMember() {
    }

    /**
     * isSystem becomes true only for a null URI; a non-null URI keeps the field's default of
     * false.
     */
    public ConfMember(String uris) {
        this.uris = uris;
        if (uris == null) {
            this.isSystem = true;
        }
    }

    protected ConfMember(Parcel in) {
        this.uris = in.readString();
    }

    public static final Creator<ConfMember> CREATOR = new Creator<ConfMember>() {
        @Override
        public ConfMember createFromParcel(Parcel in) {
            ConfMember model = new ConfMember();
            model.uris = in.readString();
            // The flag is set here rather than read, because writeToParcel writes only the URI
            // string.
            if (model.uris == null) {
                model.isSystem = true;
            } else {
                model.isSystem = false;
            }

            return model;
        }

        @Override
        public ConfMember[] newArray(int size) {
            return new ConfMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uris);

    }
}
