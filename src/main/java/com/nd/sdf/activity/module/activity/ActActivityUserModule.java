/*
 * Holds one user's participation record in an activity. Jackson annotations map it to and from
 * JSON, and it passes between Android components as a Parcelable. The four timestamps are copied
 * on every set and get, so no Date instance is shared with callers or with the JSON layer. Each
 * with-method sets the same field as its setter and returns this for chaining. The Parcel
 * constructor and writeToParcel must keep the same field order, because a Parcel is read back
 * strictly in the order it was written.
 */
package com.nd.sdf.activity.module.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * Null fields are left out of the written JSON, and the listed order fixes the key order of the
 * fields that remain.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "activity_id",
        "uid",
        "role",
        "apply_id",
        "status",
        "applied_at",
        "approved_at",
        "sign_in_at",
        "sign_out_at"
})
public class ActActivityUserModule implements Parcelable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    public ActActivityUserModule withId(String id) {
        this.id = id;
        return this;
    }
    //activity_id 活动ID
    @JsonProperty("activity_id")
    private String activity_id;
    @JsonProperty("activity_id")
    public String getActivityId() {
        return activity_id;
    }

    @JsonProperty("activity_id")
    public void setActivityId(String activityId) {
        this.activity_id = activityId;
    }

    public ActActivityUserModule withActivityId(String activity_id) {
        this.activity_id = activity_id;
        return this;
    }

    //uid 用户id [UGW]
    @JsonProperty("uid")
    private String uid;
    @JsonProperty("uid")
    public String getUid() {
        return uid;
    }

    @JsonProperty("uid")
    public void setUid(String uid) {
        this.uid = uid;
    }

    public ActActivityUserModule withUid(String uid) {
        this.uid = uid;
        return this;
    }

    //status 参与状态
    @JsonProperty("status")
    private Integer status;
    @JsonProperty("status")
    public int getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(int status) {
        this.status = status;
    }

    public ActActivityUserModule withStatus(int status) {
        this.status = status;
        return this;
    }

    // applied_at  申请时间
    @JsonProperty("applied_at")
    private Date applied_at;
    // Returns a fresh copy, so a caller who changes the returned Date does not change this record.
    @JsonProperty("applied_at")
    public Date getApplied_at() {
        return applied_at == null ? null : new Date(applied_at.getTime());
    }


    // A null argument is ignored instead of clearing the field. Once set, the time can't be reset
    // to null through this setter or through withAppliedAt.
    @JsonProperty("applied_at")
    public void setApplied_at(Date applied_at) {
        if (applied_at != null) {
            this.applied_at = new Date(applied_at.getTime());
        }
    }


    public ActActivityUserModule withAppliedAt(Date appliedAt) {
        if (appliedAt != null) {
            this.applied_at = new Date(appliedAt.getTime());
        }
        return this;
    }

    // approved_at 审核时间
    @JsonProperty("approved_at")
    private Date approved_at;
    @JsonProperty("approved_at")
    public Date getApproved_at() {
        return approved_at == null ? null : new Date(approved_at.getTime());
    }

    @JsonProperty("approved_at")
    public void setApproved_at(Date approved_at) {
        if (approved_at != null) {
            this.approved_at = new Date(approved_at.getTime());
        }
    }

    // Same null handling as setApproved_at: a null argument keeps the previous value, and the
    // method still returns this.
    public ActActivityUserModule withApprovedAt(Date approvedAt) {
        if (approvedAt != null) {
            this.approved_at = new Date(approvedAt.getTime());
        }
        return this;
    }

    // sign_in_at 签到时间
    @JsonProperty("sign_in_at")
    private Date sign_in_at;
    @JsonProperty("sign_in_at")
    public Date getSign_in_at() {
        return sign_in_at == null ? null : new Date(sign_in_at.getTime());
    }

    // Stores a copy of the time. A null argument leaves any earlier sign-in time in place.
    @JsonProperty("sign_in_at")
    public void setSign_in_at(Date sign_in_at) {
        if (sign_in_at != null) {
            this.sign_in_at = new Date(sign_in_at.getTime());
        }
    }

    // sign_out_at 签离时间
    @JsonProperty("sign_out_at")
    private Date sign_out_at;
    @JsonProperty("sign_out_at")
    public Date getSign_out_at() {
        return sign_out_at == null ? null : new Date(sign_out_at.getTime());
    }

    // Stores a copy of the time. A null argument leaves any earlier sign-out time in place.
    @JsonProperty("sign_out_at")
    public void setSign_out_at(Date sign_out_at) {
        if (sign_out_at != null) {
            this.sign_out_at = new Date(sign_out_at.getTime());
        }
    }

    // apply_id 参加活动用户申请标识
    @JsonProperty("apply_id")
    private String apply_id;

    // role 用户角色
    @JsonProperty("role")
    private int role;

    // role is a primitive, so it is 0 when the JSON has no role key. It is also always written
    // out, because NON_NULL only drops null values.
    @JsonProperty("role")
    public int getRole() {
        return role;
    }

    @JsonProperty("role")
    public void setRole(int role) {
        this.role = role;
    }

    public ActActivityUserModule() {
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }

    // Rebuilds a record in the exact order writeToParcel used: id, apply_id, activity_id, uid,
    // status, then the four dates. Changing the reads here without the same change in
    // writeToParcel shifts every later field onto the wrong value.
    public ActActivityUserModule(Parcel in) {
        this.id = in.readString();
        this.apply_id = in.readString();
        this.activity_id = in.readString();
        this.uid = in.readString();
        // readValue keeps a status that was never set as null after unparcelling.
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        // readSerializable gives back null for a date that was written as null, so unset
        // timestamps stay unset after the round trip.
        this.applied_at = (Date)in.readSerializable();
        this.approved_at = (Date)in.readSerializable();
        this.sign_in_at = (Date)in.readSerializable();
        this.sign_out_at = (Date)in.readSerializable();
    }

    // No file descriptors are written, so no special content flags are reported.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.apply_id);
        dest.writeString(this.activity_id);
        dest.writeString(this.uid);
        dest.writeValue(this.status);
        dest.writeSerializable(this.applied_at);
        dest.writeSerializable(this.approved_at);
        dest.writeSerializable(this.sign_in_at);
        dest.writeSerializable(this.sign_out_at);
    }

    // Android looks up this static field by name to rebuild instances. createFromParcel delegates
    // to the Parcel constructor, and newArray allocates an array of nulls of the requested length.
    public static final Creator<ActActivityUserModule> CREATOR = new Creator<ActActivityUserModule>() {
        {
            if (Boolean.FALSE)
                System.out.println(Hack.class);
        }

        public ActActivityUserModule createFromParcel(Parcel in) {
            return new ActActivityUserModule(in);
        }

        public ActActivityUserModule[] newArray(int size) {
            return new ActActivityUserModule[size];
        }
    };
}
