/*
 * Maps one tag's count from JSON and can be sent through a Parcel as three strings and an int.
 * Parcel fields are positional, so the read order in the Parcel constructor has to mirror
 * writeToParcel exactly.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * Wrong question count of one tag (course, question type, wrong reason, teaching material).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagStat implements Serializable, Parcelable {
    @JsonProperty("tag_type")
    private String tagType;
    @JsonProperty("tag_value")
    private String tagValue;
    @JsonProperty("tag_name")
    private String tagName;
    @JsonProperty("number")
    private int number;

    public TagStat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTagType() {
        return tagType;
    }

    public String getTagValue() {
        return tagValue;
    }

    public String getTagName() {
        return tagName;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Reads tagType, tagValue, tagName, then number; a tag written as type, value, name and 5
     * comes back in that order with number equal to 5.
     */
    protected TagStat(Parcel in) {
        tagType = in.readString();
        tagValue = in.readString();
        tagName = in.readString();
        number = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagType);
        dest.writeString(tagValue);
        dest.writeString(tagName);
        dest.writeInt(number);
    }

    public static final Creator<TagStat> CREATOR = new Creator<TagStat>() {
        @Override
        public TagStat createFromParcel(Parcel in) {
            return new TagStat(in);
        }

        @Override
        public TagStat[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcel then fills.
            return new TagStat[size];
        }
    };
}
