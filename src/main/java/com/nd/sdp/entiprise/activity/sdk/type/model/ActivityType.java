/*
 * Models one activity type as Jackson reads it from JSON: id, type_id, type_name and two
 * timestamps. It can also be passed between Android components as a Parcelable, where CREATOR
 * rebuilds it through the protected Parcel constructor. writeToParcel and that constructor must
 * handle the same five values in the same order. The isChecked flag has no JSON property and is
 * left out of toString, equals, hashCode and the parcel, so it is false again after unparceling.
 */
package com.nd.sdp.entiprise.activity.sdk.type.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * @className: ActivityType
 * @packageName: com.nd.sdp.entiprise.activity.sdk.type.model
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility =
        JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class ActivityType implements Parcelable {

    @JsonProperty("id")
    private String mId;
    @JsonProperty("type_id")
    private long mTypeId;
    @JsonProperty("type_name")
    private String mTypeName;
    @JsonProperty("created_at")
    private Date mCreateAt;
    @JsonProperty("updated_at")
    private Date mUpdatedAt;

    private boolean isChecked;

    /**
     * Compares only the type id and type name, while equals also compares the id and both dates.
     * It throws NullPointerException if model or model's type name is null. A null mTypeName on
     * this object just gives false.
     */
    public boolean isEquals(ActivityType model) {
        return model.getTypeId() == mTypeId && model.getTypeName().equals(mTypeName);
    }

    public String getId() {
        return mId;
    }

    public ActivityType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setId(String pId) {
        mId = pId;
    }

    public long getTypeId() {
        return mTypeId;
    }

    public void setTypeId(long pTypeId) {
        mTypeId = pTypeId;
    }

    public String getTypeName() {
        return mTypeName;
    }

    public void setTypeName(String pTypeName) {
        mTypeName = pTypeName;
    }

    public Date getCreateAt() {
        return mCreateAt;
    }

    public void setCreateAt(Date pCreateAt) {
        mCreateAt = pCreateAt;
    }

    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(Date pUpdatedAt) {
        mUpdatedAt = pUpdatedAt;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        return "ActivityType{" +
                "mId='" + mId + '\'' +
                ", mTypeId=" + mTypeId +
                ", mTypeName='" + mTypeName + '\'' +
                ", mCreateAt=" + mCreateAt +
                ", mUpdatedAt=" + mUpdatedAt +
                '}';
    }

    /**
     * Each of the five serialized fields is compared null-safely, so two nulls count as equal.
     * Because of the getClass() check, an instance of a subclass is never equal to a plain
     * ActivityType.
     */
    @Override
    public boolean equals(Object pO) {
        if (this == pO) return true;
        if (pO == null || getClass() != pO.getClass()) return false;

        ActivityType that = (ActivityType) pO;

        if (mTypeId != that.mTypeId) return false;
        if (mId != null ? !mId.equals(that.mId) : that.mId != null) return false;
        if (mTypeName != null ? !mTypeName.equals(that.mTypeName) : that.mTypeName != null)
            return false;
        if (mCreateAt != null ? !mCreateAt.equals(that.mCreateAt) : that.mCreateAt != null)
            return false;
        return mUpdatedAt != null ? mUpdatedAt.equals(that.mUpdatedAt) : that.mUpdatedAt == null;

    }

    /**
     * Hashes the same five fields that equals compares. Each step multiplies by 31 and adds the
     * next field's hash, using 0 for a null, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = mId != null ? mId.hashCode() : 0;
        // Folds the 64-bit type id into an int by XOR-ing its high and low halves. For example,
        // type id 5 has a zero high half, so it contributes 5.
        result = 31 * result + (int) (mTypeId ^ (mTypeId >>> 32));
        result = 31 * result + (mTypeName != null ? mTypeName.hashCode() : 0);
        result = 31 * result + (mCreateAt != null ? mCreateAt.hashCode() : 0);
        result = 31 * result + (mUpdatedAt != null ? mUpdatedAt.hashCode() : 0);
        return result;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances. newArray returns an array
     * of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<ActivityType> CREATOR = new Parcelable.Creator<ActivityType>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ActivityType createFromParcel(Parcel source) {
            return new ActivityType(source);
        }

        @Override
        public ActivityType[] newArray(int size) {
            return new ActivityType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeLong(this.mTypeId);
        dest.writeString(this.mTypeName);
        // A null date is written as -1, and the Parcel constructor turns -1 back into null. A Date
        // whose time is exactly -1 would therefore also come back as null.
        dest.writeLong(this.mCreateAt != null ? this.mCreateAt.getTime() : -1);
        dest.writeLong(this.mUpdatedAt != null ? this.mUpdatedAt.getTime() : -1);
    }

    /**
     * Reads values in the order writeToParcel wrote them: id, type id, name, created, updated.
     * Reordering either side shifts every later value.
     */
    protected ActivityType(Parcel in) {
        this.mId = in.readString();
        this.mTypeId = in.readLong();
        this.mTypeName = in.readString();
        long tmpMCreateAt = in.readLong();
        this.mCreateAt = tmpMCreateAt == -1 ? null : new Date(tmpMCreateAt);
        long tmpMUpdatedAt = in.readLong();
        this.mUpdatedAt = tmpMUpdatedAt == -1 ? null : new Date(tmpMUpdatedAt);
    }
}
