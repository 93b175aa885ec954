/*
 * Holds the counters for one photo (like, comment, download and view) together with the liked
 * value and the photo id, as Jackson reads them from JSON. It implements both Parcelable and
 * Serializable. PhotoExt writes it with writeSerializable, while the CREATOR and the Parcel
 * constructor serve direct parcelling.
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
public class PhotoInteraction implements Parcelable, Serializable {

    @JsonProperty("photo_id")
    private String photoId; // 图片ID
    /**
     * The counts are longs and default to 0 when the JSON lacks them; liked alone is an int.
     */
    @JsonProperty("like")
    private long like; // 赞
    @JsonProperty("liked")
    private int liked;
    @JsonProperty("comment")
    private long comment; // 评论
    @JsonProperty("download")
    private long download; // 下载
    @JsonProperty("view")
    private long view; // 查看

    /**
     * PhotoExt.getInteraction also uses this to supply a default with every count at 0 and a null
     * photoId.
     */
    public PhotoInteraction() {

    }

    /**
     * Reads photoId, then like as a long, liked as an int, and the three remaining longs, matching
     * writeToParcel exactly. A read of the wrong width would shift every later field.
     */
    protected PhotoInteraction(Parcel in) {
        this.photoId = in.readString();
        this.like = in.readLong();
        this.liked = in.readInt();
        this.comment = in.readLong();
        this.download = in.readLong();
        this.view = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.photoId);
        dest.writeLong(this.like);
        dest.writeInt(this.liked);
        dest.writeLong(this.comment);
        dest.writeLong(this.download);
        dest.writeLong(this.view);
    }

    /**
     * Serves standalone parcelling. Inside PhotoExt the object travels through Java serialization,
     * and this creator is not used.
     */
    public static final Parcelable.Creator<PhotoInteraction> CREATOR = new Parcelable.Creator<PhotoInteraction>() {
        public PhotoInteraction createFromParcel(Parcel source) {
            return new PhotoInteraction(source);
        }

        public PhotoInteraction[] newArray(int size) {
            return new PhotoInteraction[size];
        }
    };

    public long getComment() {
        return comment;
    }

    public long getDownload() {
        return download;
    }

    public long getLike() {
        return like;
    }

    public int getLiked() {
        return liked;
    }

    public String getPhotoId() {
        return photoId;
    }

    public long getView() {
        return view;
    }

    public void setComment(long comment) {
        this.comment = comment;
    }

    public void setDownload(long download) {
        this.download = download;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setView(long view) {
        this.view = view;
    }

}
