/*
 * Maps a user tag from JSON with id, tag_type and tag_value and passes it through a Parcel. The
 * parcel order is tagType, tagValue, userTagId, which differs from the field declaration order, so
 * the constructor and writeToParcel must both keep that same sequence.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * A tag that the user made (e.g. a wrong reason).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTag implements Serializable, Parcelable {
    @JsonProperty("id")
    private String userTagId;
    @JsonProperty("tag_type")
    private String tagType;
    @JsonProperty("tag_value")
    private String tagValue;

    public UserTag() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUserTagId() {
        return userTagId;
    }

    public String getTagType() {
        return tagType;
    }

    public String getTagValue() {
        return tagValue;
    }

    /**
     * userTagId is read last because writeToParcel writes it last; reading it first would load the
     * tag type into the id.
     */
    protected UserTag(Parcel in) {
        tagType = in.readString();
        tagValue = in.readString();
        userTagId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagType);
        dest.writeString(tagValue);
        dest.writeString(userTagId);
    }

    /**
     * Android finds this field by name when it unparcels a UserTag.
     */
    public static final Creator<UserTag> CREATOR = new Creator<UserTag>() {
        @Override
        public UserTag createFromParcel(Parcel in) {
            return new UserTag(in);
        }

        @Override
        public UserTag[] newArray(int size) {
            return new UserTag[size];
        }
    };
}
