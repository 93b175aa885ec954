/*
 * Holds one comment on a photo that Jackson reads from JSON and that Android carries across
 * components as a Parcelable. The CREATOR rebuilds it through the no-argument constructor and
 * assigns the private fields directly. It reads the five strings in the same order writeToParcel
 * writes them.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are ignored, and null fields are omitted when the object is written back to
 * JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Comment implements Parcelable {

    @JsonProperty("comment_id")
    private String commentId; //评论ID
    @JsonProperty("description")
    private String description; //描述
    @JsonProperty("author")
    private String author;
    @JsonProperty("create_time")
    private String createTime; //创建时间
    @JsonProperty("photo_id")
    private String photoId; //图片ID

    public Comment() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAuthor() {
        return author;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    /**
     * The order is commentId, author, createTime, photoId, description, which differs from the
     * field declarations. createFromParcel must read in this same order, or values land in the
     * wrong fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.commentId);
        parcel.writeString(this.author);
        parcel.writeString(this.createTime);
        parcel.writeString(this.photoId);
        parcel.writeString(this.description);
    }

    /**
     * PhotoExt's readTypedList uses this to rebuild each comment in its list. Any field may be
     * null, since writeString and readString carry nulls through.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        public Comment createFromParcel(Parcel in) {
            Comment comment = new Comment();
            comment.commentId = in.readString();
            comment.author = in.readString();
            comment.createTime = in.readString();
            comment.photoId = in.readString();
            comment.description = in.readString();
            return comment;
        }

        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
