/*
 * A portrait with an origin Photo and a small Image, read from JSON by Jackson and passed between
 * Android components as a Parcel. The Parcel form writes origin first and small second, and the
 * constructor reads them back in that order.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 肖像
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Portrait implements Parcelable {

    @JsonProperty("origin")
    private Photo origin;

    @JsonProperty("small")
    private Image small;

    public Portrait() {
    }

    /**
     * Public so callers can also build a Portrait straight from a Parcel; each readParcelable
     * yields null where the matching write had null.
     */
    public Portrait(Parcel in) {
        origin = in.readParcelable(Image.class.getClassLoader());
        small = in.readParcelable(Photo.class.getClassLoader());
    }

    public static final Creator<Portrait> CREATOR = new Creator<Portrait>() {
        @Override
        public Portrait createFromParcel(Parcel in) {
            return new Portrait(in);
        }

        @Override
        public Portrait[] newArray(int size) {
            return new Portrait[size];
        }
    };

    public Photo getOrigin() {
        return origin;
    }

    public Image getSmall() {
        return small;
    }

    public void setOrigin(Photo origin) {
        this.origin = origin;
    }

    public void setSmall(Image small) {
        this.small = small;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These two writes are the whole parcel layout; a new field must be appended here and read
        // last in the constructor.
        dest.writeParcelable(origin, flags);
        dest.writeParcelable(small, flags);
    }
}
