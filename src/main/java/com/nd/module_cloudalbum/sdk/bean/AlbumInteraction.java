/*
 * Carries per-album counters keyed by album_id: photos, likes, comments, downloads and views, all
 * stored as longs. Jackson maps it from JSON, Android passes it between components as a
 * Parcelable, and it is also Serializable for Java serialization. The Parcel constructor must read
 * the string and then the five longs in the same order that writeToParcel writes them.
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
public class AlbumInteraction implements Parcelable, Serializable {

    @JsonProperty("album_id")
    private String albumId;
    /**
     * The counters are primitive longs, so a key missing from the JSON leaves the value at 0
     * rather than null. NON_NULL inclusion therefore still writes them.
     */
    @JsonProperty("photo")
    private long   photo;
    @JsonProperty("like")
    private long   like;
    @JsonProperty("comment")
    private long   comment;
    @JsonProperty("download")
    private long   download;
    @JsonProperty("view")
    private long   view;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public long getPhoto() {
        return photo;
    }

    public void setPhoto(long photo) {
        this.photo = photo;
    }

    public long getLike() {
        return like;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public long getComment() {
        return comment;
    }

    public void setComment(long comment) {
        this.comment = comment;
    }

    public long getDownload() {
        return download;
    }

    public void setDownload(long download) {
        this.download = download;
    }

    public long getView() {
        return view;
    }

    public void setView(long view) {
        this.view = view;
    }

    public AlbumInteraction() {
    }

    /**
     * Reads albumId first, then photo, like, comment, download and view. Swapping any two reads
     * would silently exchange counters, since all five have the same type.
     */
    protected AlbumInteraction(Parcel in) {
        this.albumId = in.readString();
        this.photo = in.readLong();
        this.like = in.readLong();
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
        dest.writeString(this.albumId);
        dest.writeLong(this.photo);
        dest.writeLong(this.like);
        dest.writeLong(this.comment);
        dest.writeLong(this.download);
        dest.writeLong(this.view);
    }

    /**
     * Used by the platform to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<AlbumInteraction> CREATOR = new Creator<AlbumInteraction>() {
        @Override
        public AlbumInteraction createFromParcel(Parcel source) {
            return new AlbumInteraction(source);
        }

        @Override
        public AlbumInteraction[] newArray(int size) {
            return new AlbumInteraction[size];
        }
    };
}
