/*
 * Holds one record keyed by pilotAlbumId, with an orgId, a title and a creation time, all kept as
 * strings. Jackson maps it from snake_case JSON keys, ignores unknown keys and drops nulls on
 * output. It can cross Android components either as a Parcelable or as a Serializable.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PilotAlbum implements Parcelable, Serializable {

    @JsonProperty("pilot_album_id")
    private String pilotAlbumId;
    @JsonProperty("org_id")
    private String orgId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("create_time")
    private String createTime;

    public PilotAlbum() {
        super();
    }

    /**
     * Reads the four strings in declaration order, the same order writeToParcel writes them, so
     * the two methods must change together. Null values pass through as null.
     */
    protected PilotAlbum(Parcel in) {
        this.pilotAlbumId = in.readString();
        this.orgId = in.readString();
        this.title = in.readString();
        this.createTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pilotAlbumId);
        dest.writeString(this.orgId);
        dest.writeString(this.title);
        dest.writeString(this.createTime);
    }

    /**
     * Lets Android rebuild a PilotAlbum, or an array of them for a Parcelable array, from a Parcel
     * through the protected constructor.
     */
    public static final Parcelable.Creator<PilotAlbum> CREATOR = new Parcelable.Creator<PilotAlbum>() {
        public PilotAlbum createFromParcel(Parcel source) {
            return new PilotAlbum(source);
        }

        public PilotAlbum[] newArray(int size) {
            return new PilotAlbum[size];
        }
    };

    public String getCreateTime() {
        return createTime;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPilotAlbumId() {
        return pilotAlbumId;
    }

    public String getTitle() {
        return title;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPilotAlbumId(String pilotAlbumId) {
        this.pilotAlbumId = pilotAlbumId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
