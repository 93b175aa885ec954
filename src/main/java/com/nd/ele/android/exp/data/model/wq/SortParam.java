/*
 * Pairs a sort property with a direction, both strings, and supports two transports: JSON through
 * Jackson and Android Parcel. writeToParcel writes property and then direction, and CREATOR
 * rebuilds an object through the Parcel constructor, which reads them back in that same order. The
 * write and read sides must therefore change together.
 */
package com.nd.ele.android.exp.data.model.wq;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class SortParam implements Serializable, Parcelable {

    @JsonProperty("sort_property")
    private String property;

    @JsonProperty("sort_direction")
    private String direction;

    public SortParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores both strings as given, with no check on the value of direction.
     */
    public SortParam(String property, String direction) {
        this.property = property;
        this.direction = direction;
    }

    /**
     * Copies both references from another SortParam. The strings are shared, which cannot matter
     * because String is immutable.
     */
    public SortParam(@NonNull SortParam sortParam) {
        this.property = sortParam.getProperty();
        this.direction = sortParam.getDirection();
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors, so no content
        // flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.property);
        dest.writeString(this.direction);
    }

    /**
     * Android looks for this public static field named CREATOR to rebuild SortParam objects from a
     * parcel.
     */
    public static final Creator<SortParam> CREATOR = new Creator<SortParam>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public SortParam createFromParcel(Parcel source) {
            return new SortParam(source);
        }

        @Override
        public SortParam[] newArray(int size) {
            // Returns an array of nulls of the given size, which the caller fills afterwards.
            return new SortParam[size];
        }
    };

    /**
     * Reads the fields in the order they were written. A null written by writeToParcel comes back
     * as null.
     */
    protected SortParam(Parcel in) {
        this.property = in.readString();
        this.direction = in.readString();
    }
}
