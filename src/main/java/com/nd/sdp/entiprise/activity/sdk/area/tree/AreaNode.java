/*
 * Holds one area record, read from JSON or passed between Android components in a Parcel. Getter
 * and setter detection is turned off, so Jackson reads and writes only the annotated fields.
 * Unknown JSON keys are skipped. writeToParcel and the Parcel constructor, which is reached
 * through CREATOR, must handle the five fields in the same order.
 */
package com.nd.sdp.entiprise.activity.sdk.area.tree;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility =
        JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class AreaNode implements Parcelable {
    /**
     * Jackson binds this JSON key straight to the field; the setters play no part in JSON binding.
     */
    @JsonProperty("id")
    private String mId;
    @JsonProperty("area_id")
    private long mAreaId;
    @JsonProperty("locale")
    private String mLocale;
    @JsonProperty("area_name")
    private String mAreaName;
    /**
     * This is a primitive long, so a record without "parent_id" keeps the default 0 rather than
     * null.
     */
    @JsonProperty("parent_id")
    private long mParentId;

    public AreaNode(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return mId;
    }

    public void setId(String pId) {
        mId = pId;
    }

    public long getAreaId() {
        return mAreaId;
    }

    public void setAreaId(long pAreaId) {
        mAreaId = pAreaId;
    }

    public String getLocale() {
        return mLocale;
    }

    public void setLocale(String pLocale) {
        mLocale = pLocale;
    }

    public String getAreaName() {
        return mAreaName;
    }

    public void setAreaName(String pAreaName) {
        mAreaName = pAreaName;
    }

    public long getParentId() {
        return mParentId;
    }

    public void setParentId(long pParentId) {
        mParentId = pParentId;
    }

    @Override
    public String toString() {
        return "AreaTreeNode{" +
                "mId='" + mId + '\'' +
                ", mAreaId=" + mAreaId +
                ", mLocale='" + mLocale + '\'' +
                ", mAreaName='" + mAreaName + '\'' +
                ", mParentId=" + mParentId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: id, area id, locale, name, parent id. The Parcel
        // constructor reads the values back in exactly this sequence, so any new field must go in
        // the same place in both.
        dest.writeString(this.mId);
        dest.writeLong(this.mAreaId);
        dest.writeString(this.mLocale);
        dest.writeString(this.mAreaName);
        dest.writeLong(this.mParentId);
    }

    /**
     * Called through CREATOR. The reads must follow the order writeToParcel used; swapping two
     * reads would silently mix up the two longs or the three strings, with no error raised.
     */
    protected AreaNode(Parcel in) {
        this.mId = in.readString();
        this.mAreaId = in.readLong();
        this.mLocale = in.readString();
        this.mAreaName = in.readString();
        this.mParentId = in.readLong();
    }

    /**
     * Android looks up this static field by name to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<AreaNode> CREATOR = new Creator<AreaNode>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public AreaNode createFromParcel(Parcel source) {
            return new AreaNode(source);
        }

        @Override
        public AreaNode[] newArray(int size) {
            return new AreaNode[size];
        }
    };
}
