/*
 * Bundles a Photo with its interaction counters and a list of comments, matching the photo,
 * interaction and comment JSON keys. In a Parcel the three parts travel three different ways. The
 * Photo goes as a nested Parcelable, the interaction through Java serialization, and the comments
 * as a typed list read back with Comment.CREATOR.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PhotoExt implements Parcelable {

    @JsonProperty("photo")
    private Photo photo;
    @JsonProperty("interaction")
    private PhotoInteraction interaction;
    @JsonProperty("comment")
    private ArrayList<Comment> comment;

    public PhotoExt() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.photo, flags);
        // Relies on PhotoInteraction being Serializable. The matching readSerializable below casts
        // the result back to PhotoInteraction.
        dest.writeSerializable(this.interaction);
        dest.writeTypedList(comment);
    }

    public static final Creator<PhotoExt> CREATOR = new Creator<PhotoExt>() {
        public PhotoExt createFromParcel(Parcel source) {
            PhotoExt photoExt = new PhotoExt();
            photoExt.photo = source.readParcelable(Photo.class.getClassLoader());
            photoExt.interaction = (PhotoInteraction) source.readSerializable();
            // The list is created before readTypedList fills it, so comment is never null after
            // unparceling.
            photoExt.comment = new ArrayList<>();
            source.readTypedList(photoExt.comment, Comment.CREATOR);
            return photoExt;
        }

        public PhotoExt[] newArray(int size) {
            return new PhotoExt[size];
        }
    };

    public ArrayList<Comment> getComment() {
        return comment;
    }

    /**
     * Lazily creates and keeps an all-zero PhotoInteraction. Callers therefore always get an
     * object, and changes made to it stay with this PhotoExt.
     */
    public PhotoInteraction getInteraction() {
        if (interaction == null) {
            interaction = new PhotoInteraction();
        }
        return interaction;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setComment(ArrayList<Comment> comment) {
        this.comment = comment;
    }

    public void setInteraction(PhotoInteraction interaction) {
        this.interaction = interaction;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }
}
