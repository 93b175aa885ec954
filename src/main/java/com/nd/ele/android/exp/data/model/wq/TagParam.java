/*
 * Holds a type and value pair that can be changed through setters, is written to JSON under type
 * and value, and is passed between Android components as a Parcelable. The parcel order is type
 * then value in both directions, because Parcel reads fields by position, not by name.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * A tag filter of the wrong question queries: the tag type (e.g. "course", "question_type", "is_mastered") and its value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagParam implements Serializable, Parcelable {
    @JsonProperty("type")
    private String type;
    @JsonProperty("value")
    private String value;

    public TagParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Reads type then value, matching writeToParcel; swapping either side would put the type
     * string into value.
     */
    protected TagParam(Parcel in) {
        type = in.readString();
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(value);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild TagParam objects from a
     * parcel.
     */
    public static final Creator<TagParam> CREATOR = new Creator<TagParam>() {
        @Override
        public TagParam createFromParcel(Parcel in) {
            return new TagParam(in);
        }

        @Override
        public TagParam[] newArray(int size) {
            return new TagParam[size];
        }
    };
}
