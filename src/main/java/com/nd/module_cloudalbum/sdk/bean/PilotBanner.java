/*
 * One banner of a pilot album, holding two ids, two Image fields, issue, expire and creation times
 * kept as strings, and a status. Jackson builds it from JSON, or it is carried between Android
 * components as a Parcel. The protected constructor reads the eight fields back in the same order
 * writeToParcel writes them.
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
public class PilotBanner implements Parcelable ,Serializable{
    @JsonProperty("pilot_banner_id")
    private String pilotBannerId;

    @JsonProperty("pilot_album_id")
    private String pilotAlbumId;

    @JsonProperty("image")
    private Image image;

    @JsonProperty("banner")
    private Image banner;

    @JsonProperty("issue_at")
    private String issueAt;

    @JsonProperty("expire_at")
    private String expireAt;

    @JsonProperty("create_time")
    private String createTime;

    private int status=0;

    public PilotBanner() {
    }

    /**
     * Each read must match the write at the same position in writeToParcel; readParcelable gives
     * null wherever a null was written.
     */
    protected PilotBanner(Parcel in) {
        pilotBannerId = in.readString();
        pilotAlbumId = in.readString();
        image = in.readParcelable(Image.class.getClassLoader());
        banner = in.readParcelable(Image.class.getClassLoader());
        issueAt = in.readString();
        expireAt = in.readString();
        createTime = in.readString();
        status = in.readInt();
    }

    /**
     * Android looks up this static field to rebuild a PilotBanner from a Parcel, and PilotAlbumExt
     * uses it to recreate its banner list.
     */
    public static final Creator<PilotBanner> CREATOR = new Creator<PilotBanner>() {
        @Override
        public PilotBanner createFromParcel(Parcel in) {
            return new PilotBanner(in);
        }

        @Override
        public PilotBanner[] newArray(int size) {
            return new PilotBanner[size];
        }
    };

    public Image getBanner() {
        return banner;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpireAt() {
        return expireAt;
    }

    public Image getImage() {
        return image;
    }

    public String getIssueAt() {
        return issueAt;
    }

    public String getPilotAlbumId() {
        return pilotAlbumId;
    }

    public String getPilotBannerId() {
        return pilotBannerId;
    }



    public int getStatus() {
        return status;
    }

    public void setBanner(Image banner) {
        this.banner = banner;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExpireAt(String expireAt) {
        this.expireAt = expireAt;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setIssueAt(String issueAt) {
        this.issueAt = issueAt;
    }

    public void setPilotAlbumId(String pilotAlbumId) {
        this.pilotAlbumId = pilotAlbumId;
    }

    public void setPilotBannerId(String pilotBannerId) {
        this.pilotBannerId = pilotBannerId;
    }



    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire order is the two ids, image, banner, the three time strings, then status;
        // changing it without the constructor shifts every later field on reading.
        dest.writeString(pilotBannerId);
        dest.writeString(pilotAlbumId);
        dest.writeParcelable(image, flags);
        dest.writeParcelable(banner, flags);
        dest.writeString(issueAt);
        dest.writeString(expireAt);
        dest.writeString(createTime);
        dest.writeInt(status);
    }
}
