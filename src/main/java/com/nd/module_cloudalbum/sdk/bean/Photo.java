/*
 * Holds one photo record: its photo, principal and user ids, album id, nested Image, title,
 * description and creation time as strings. Jackson fills it from snake_case JSON keys, skips
 * unknown keys and leaves out nulls on output. It travels between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel move the eight fields in declaration order,
 * and PhotoExt nests a Photo in its own parcel with writeParcelable.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Photo implements Parcelable {
    @JsonProperty("photo_id")
    private String photoId;
    @JsonProperty("principal_id")
    private String principalId;
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("album_id")
    private String albumId;
    @JsonProperty("image")
    private Image image;
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    @JsonProperty("create_time")
    private String createTime;

    public Photo() {
        super();
    }

    /**
     * This constructor is public, and the CREATOR builds from it. It reads in the same order
     * writeToParcel writes, so both must change together when a field is added or moved.
     */
    public Photo(Parcel in) {
        this.photoId = in.readString();
        this.principalId = in.readString();
        this.userId = in.readString();
        this.albumId = in.readString();
        // Uses Image's class loader to locate Image.CREATOR. A null image written below is read
        // back as null.
        this.image = in.readParcelable(Image.class.getClassLoader());
        this.title = in.readString();
        this.description = in.readString();
        this.createTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.photoId);
        dest.writeString(this.principalId);
        dest.writeString(this.userId);
        dest.writeString(this.albumId);
        // Writes the image together with its class name so that readParcelable can rebuild it. The
        // flags are passed through unchanged.
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.createTime);
    }

    /**
     * PhotoExt's readParcelable reaches this creator after resolving the class with Photo's class
     * loader.
     */
    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public String getAlbumId() {
        return albumId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public Image getImage() {
        return image;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getPrincipalId() {
        return principalId;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setPrincipalId(String principalId) {
        this.principalId = principalId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
