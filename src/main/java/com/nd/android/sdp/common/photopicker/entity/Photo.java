/*
 * Describes one picked media item by its MediaStore id, file path and media type code, plus flags
 * for original quality and disabled display. Equality and hash use only the id, and list lookups
 * in the picker adapter rely on that. A Photo can be read from MediaStore by path and passed
 * between components as a Parcelable through PhotoCreator.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.nd.sdp.imapp.fix.Hack;

public class Photo implements Parcelable, IPickerData {
    private int id;

    private String path;

    /**
     * Raw MediaStore media_type code; 3 marks a video.
     */
    private int mediaTypeValue;

    public Photo(int id, String path, int mediaTypeValue) {
        this.id = id;
        this.path = path;
        this.mediaTypeValue = mediaTypeValue;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private boolean original;

    /** Shown but not choosable (for example a picture the caller already has). */
    private boolean disabled;

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public Photo() {
    }

    @Override
    public boolean equals(Object obj) {
        // Only id is compared: two Photos with id 42 are equal even if their paths or flags
        // differ.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        return id == ((Photo) obj).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String getPath() {
        return path;
    }

    public int getId() {
        return id;
    }

    @Override
    public MediaType getMediaType() {
        return MediaType.getMediaType(mediaTypeValue);
    }

    public boolean isVideo() {
        return mediaTypeValue == MediaType.VIDEO.getValue();
    }


    /**
     * Looks up the newest MediaStore file row whose DATA column equals the given path. Returns
     * null when the query yields no cursor or no row.
     */
    public static Photo queryByPath(Context context, String key) {
        Cursor cursor = null;
        try {
            String[] columns = {
                    MediaStore.Files.FileColumns._ID,    // 0
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.PARENT,
                    MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Files.FileColumns.MEDIA_TYPE

            };

            Uri contentUri = MediaStore.Files.getContentUri("external");
            ContentResolver cr = context.getContentResolver();

            // The path is bound through the ? argument instead of being placed in the SQL text.
            String selection = MediaStore.Files.FileColumns.DATA + "=?";

            String[] whereArges = {key};

            cursor = cr.query(contentUri, columns,
                    selection, whereArges, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");

            if (cursor == null) {
                return null;
            }

            if (!cursor.moveToFirst()) {
                return null;
            }

            int mediaType = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));

            // Indexes 0 and 1 rely on _ID and DATA being the first two entries of columns.
            return new Photo(cursor.getInt(0), cursor.getString(1), mediaType);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match Photo(Parcel): id, path, media type, then original as one byte.
        dest.writeInt(this.id);
        dest.writeString(this.path);
        dest.writeInt(this.mediaTypeValue);
        dest.writeByte(this.original ? (byte) 1 : (byte) 0);
    }

    protected Photo(Parcel in) {
        this.id = in.readInt();
        this.path = in.readString();
        this.mediaTypeValue = in.readInt();
        this.original = in.readByte() != 0;
    }

    /**
     * Parcel reads go through PhotoCreator, which calls the protected Photo(Parcel) constructor.
     */
    public static final Creator<Photo> CREATOR = new PhotoCreator();
}
