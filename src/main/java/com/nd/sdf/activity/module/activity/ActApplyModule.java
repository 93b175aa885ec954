/*
 * Holds one application to join an activity. Jackson maps it to JSON, and it passes between
 * Android components as a Parcelable. It extends ActBaseModelModule, whose annotated model_id and
 * model_fields also take part in JSON mapping. Its applied_at and approved_at times are kept as
 * the strings received, with no parsing or copying.
 */
package com.nd.sdf.activity.module.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Null fields are left out of the written JSON, and the listed keys come first, in this order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"id", "apply_id", "activity_id", "uid", "status", "applied_at", "approved_at"})
public class ActApplyModule extends ActBaseModelModule {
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

    public ActApplyModule withId(String id) {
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

    public ActApplyModule withActivityId(String activity_id) {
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

    public ActApplyModule withUid(String uid) {
        this.uid = uid;
        return this;
    }

    //status 参与状态
    @JsonProperty("status")
    private Integer status;
    // Returns 0 when status is unset.
    @JsonProperty("status")
    public int getStatus() {
        return status == null ? 0 : status;
    }

    // The parameter is a primitive, so once this runs, status can no longer be null.
    @JsonProperty("status")
    public void setStatus(int status) {
        this.status = status;
    }

    public ActApplyModule withStatus(int status) {
        this.status = status;
        return this;
    }

    // applied_at  申请时间
    @JsonProperty("applied_at")
    private String applied_at;
    // Returned exactly as received from JSON or a Parcel. No date parsing or format check is
    // applied.
    @JsonProperty("applied_at")
    public String getApplied_at() {
        return applied_at;
    }

    @JsonProperty("applied_at")
    public void setApplied_at(String applied_at) {
        this.applied_at = applied_at;
    }

    // Stores the string unchanged and returns this for chaining.
    public ActApplyModule withAppliedAt(String appliedAt) {
        this.applied_at = appliedAt;
        return this;
    }

    // approved_at 审核时间
    @JsonProperty("approved_at")
    private String approved_at;
    @JsonProperty("approved_at")
    public String getApproved_at() {
        return approved_at;
    }

    @JsonProperty("approved_at")
    public void setApproved_at(String approved_at) {
        this.approved_at = approved_at;
    }

    public ActApplyModule withApprovedAt(String approvedAt) {
        this.approved_at = approvedAt;
        return this;
    }

    // apply_id 参加活动用户申请标识
    @JsonProperty("apply_id")
    private String apply_id;

    public ActApplyModule() {
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }

    // Reads the four ids, then the status value, then the two time strings, matching
    // writeToParcel. A Parcel carries no field names, so both methods must change together.
    public ActApplyModule(Parcel in) {
        this.id = in.readString();
        this.apply_id = in.readString();
        this.activity_id = in.readString();
        this.uid = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.applied_at = in.readString();
        this.approved_at = in.readString();
    }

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
        // Written as a value so that an unset status stays null.
        dest.writeValue(this.status);
        dest.writeString(this.applied_at);
        dest.writeString(this.approved_at);
    }

    // Declared again here so that Android rebuilds an ActApplyModule, not the superclass, when it
    // reads this type from a Parcel. This static field hides ActBaseModelModule.CREATOR.
    public static final Creator<ActApplyModule> CREATOR = new Creator<ActApplyModule>() {
        {
            if (Boolean.FALSE)
                System.out.println(Hack.class);
        }

        public ActApplyModule createFromParcel(Parcel in) {
            return new ActApplyModule(in);
        }

        public ActApplyModule[] newArray(int size) {
            return new ActApplyModule[size];
        }
    };
}
