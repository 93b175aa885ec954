/*
 * Holds one sign record received as JSON: ids, user, sign type, coordinates, creation time and
 * warning type. It passes between Android components as a Parcelable. The creation time is copied
 * in and out, so no Date is shared with callers. The Parcel constructor reads fields in the same
 * order that writeToParcel writes them.
 */
package com.nd.sdf.activity.module.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * ignoreUnknown lets the JSON carry extra keys without failing the read. NON_NULL drops null
 * strings and a null created_at from the output, while the int fields are always written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ActResultSigns implements Parcelable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }
    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("activity_sign_id")
    private String activity_sign_id;
    @JsonProperty("activity_sign_id")
    public void setActivity_sign_id(String activity_sign_id) {
        this.activity_sign_id = activity_sign_id;
    }
    @JsonProperty("activity_sign_id")
    public String getActivity_sign_id() {
        return activity_sign_id;
    }

    @JsonProperty("activity_id")
    private String activity_id;
    @JsonProperty("activity_id")
    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }
    @JsonProperty("activity_id")
    public String getActivity_id() {
        return activity_id;
    }

    @JsonProperty("uid")
    private String uid;
    @JsonProperty("uid")
    public void setUid(String uid) {
        this.uid = uid;
    }
    @JsonProperty("uid")
    public String getUid() {
        return uid;
    }

    /**
     * sign_type is a primitive, so it reads as 0 when the JSON has no sign_type key.
     */
    @JsonProperty("sign_type")
    private int sign_type;
    @JsonProperty("sign_type")
    public void setSign_type(int sign_type) {
        this.sign_type = sign_type;
    }
    @JsonProperty("sign_type")
    public int getSign_type() {
        return sign_type;
    }

    /**
     * Coordinates are kept as the strings received, with no numeric parsing or range check.
     */
    @JsonProperty("lng")
    private String lng;
    @JsonProperty("lng")
    public void setLng(String lng) {
        this.lng = lng;
    }
    @JsonProperty("lng")
    public String getLng() {
        return lng;
    }

    // lat 纬度
    @JsonProperty("lat")
    private String lat;
    @JsonProperty("lat")
    public void setLat(String lat) {
        this.lat = lat;
    }
    @JsonProperty("lat")
    public String getLat() {
        return lat;
    }

    @JsonProperty("created_at")
    private Date created_at;
    /**
     * A null argument keeps the earlier value instead of clearing it.
     */
    @JsonProperty("created_at")
    public void setCreated_at(Date created_at) {
        if (created_at != null) {
            this.created_at = new Date(created_at.getTime());
        }
    }
    /**
     * Returns a new Date each time, so changes made to it don't reach this record.
     */
    @JsonProperty("created_at")
    public Date getCreated_at() {
        return created_at == null ? null : new Date(created_at.getTime());
    }

    /**
     * Like sign_type, this is a primitive, so a missing key reads as 0 and the value is always
     * serialised.
     */
    @JsonProperty("warning_type")
    private int warning_type;
    @JsonProperty("warning_type")
    public void setWarning_type(int warning_type) {
        this.warning_type = warning_type;
    }
    @JsonProperty("warning_type")
    public int getWarning_type() {
        return warning_type;
    }

    public ActResultSigns() {
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }

    /**
     * Reads id, activity_sign_id, activity_id, uid, sign_type, lng, lat and created_at, in that
     * order. writeToParcel must write the same sequence, because a Parcel holds no field names.
     */
    public ActResultSigns(Parcel in){
        this.id = in.readString();
        this.activity_sign_id = in.readString();
        this.activity_id = in.readString();
        this.uid = in.readString();
        this.sign_type = in.readInt();
        this.lng = in.readString();
        this.lat = in.readString();
        // readSerializable yields null when a null created_at was written.
        this.created_at = (Date)in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.activity_sign_id);
        dest.writeString(this.activity_id);
        dest.writeString(this.uid);
        dest.writeInt(this.sign_type);
        dest.writeString(this.lng);
        dest.writeString(this.lat);
        dest.writeSerializable(this.created_at);
    }

    /**
     * Android finds this static field by name to rebuild instances. newArray returns an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<ActResultSigns> CREATOR = new Parcelable.Creator<ActResultSigns>() {
        {
            if (Boolean.FALSE)
                System.out.println(Hack.class);
        }

        public ActResultSigns createFromParcel(Parcel in) {
            return new ActResultSigns(in);
        }

        public ActResultSigns[] newArray(int size) {
            return new ActResultSigns[size];
        }
    };

}
