/*
 * A user record with a string id, numeric user and organisation ids, a join date, gender and a
 * dentry id. Jackson reads it from JSON, and it is carried between Android components as a Parcel.
 * The Parcel layout does not follow the field declaration order; it goes user id, org id, join
 * date, gender, dentry id, then id, and the protected constructor reads in that same sequence.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserInfo implements Parcelable {


    @JsonProperty("id")
    private String mId;
    /**
     * user_id and org_id are primitive longs, so a missing key leaves 0, and NON_NULL never omits
     * them on output.
     */
    @JsonProperty("user_id")
    private long mUid;
    @JsonProperty("org_id")
    private long mOrgId;
    @JsonProperty("join_date")
    private String mJoinDate;
    @JsonProperty("gender")
    private int mGender;
    @JsonProperty("dentry_id")
    private String mDentryId;


    public UserInfo()
    {
    }

    /**
     * Reads must mirror writeToParcel step by step; reading mId first, for example, would treat
     * the long written for mUid as string data and shift every later field.
     */
    protected UserInfo(Parcel in) {
        mUid = in.readLong();
        mOrgId = in.readLong();
        mJoinDate = in.readString();
        mGender = in.readInt();
        mDentryId = in.readString();
        mId = in.readString();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public String getmDentryId() {
        return mDentryId;
    }

    public int getmGender() {
        return mGender;
    }

    public String getmId() {
        return mId;
    }

    public String getmJoinDate() {
        return mJoinDate;
    }

    public long getmOrgId() {
        return mOrgId;
    }

    public long getmUid() {
        return mUid;
    }

    public void setmDentryId(String mDentryId) {
        this.mDentryId = mDentryId;
    }

    public void setmGender(int mGender) {
        this.mGender = mGender;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmJoinDate(String mJoinDate) {
        this.mJoinDate = mJoinDate;
    }

    public void setmOrgId(long mOrgId) {
        this.mOrgId = mOrgId;
    }

    public void setmUid(long mUid) {
        this.mUid = mUid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be appended here and read at the same position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mUid);
        dest.writeLong(mOrgId);
        dest.writeString(mJoinDate);
        dest.writeInt(mGender);
        dest.writeString(mDentryId);
        dest.writeString(mId);
    }
}
