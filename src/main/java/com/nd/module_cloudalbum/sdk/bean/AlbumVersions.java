/*
 * Describes the range of versions known for an album, from min to max inclusive, plus an exist
 * flag. It is loaded from JSON by Jackson and passed as a Parcelable. contains and
 * hasReachMaxVersion test a given version number against that stored range.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AlbumVersions implements Parcelable {

    @JsonProperty("album_id")
    private long albumId;
    /**
     * Starts true so that JSON omitting the exist key still marks the album as present. The Parcel
     * constructor overwrites it with the stored byte.
     */
    @JsonProperty("exist")
    private boolean exist = true;
    @JsonProperty("min")
    private long    min;
    @JsonProperty("max")
    private long    max;

    /**
     * Both bounds are inclusive: with min 3 and max 7, versions 3 and 7 return true and 8 returns
     * false. If min exceeds max, no version matches.
     */
    public boolean contains(long version) {
        return version >= min && version <= max;
    }

    /**
     * True only for an exact match with max, so a version above max also returns false here.
     */
    public boolean hasReachMaxVersion(long version) {
        return max == version;
    }

    public long getAlbumId() {
        return albumId;
    }

    public boolean isExist() {
        return exist;
    }

    public long getMin() {
        return min;
    }

    public long getMax() {
        return max;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public void setMin(long min) {
        this.min = min;
    }

    public void setMax(long max) {
        this.max = max;
    }

    public AlbumVersions() {
    }

    protected AlbumVersions(Parcel in) {
        this.albumId = in.readLong();
        this.exist = in.readByte() != 0;
        this.min = in.readLong();
        this.max = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.albumId);
        dest.writeByte((byte) (this.exist ? 1 : 0));
        dest.writeLong(this.min);
        dest.writeLong(this.max);
    }

    public static final Creator<AlbumVersions> CREATOR = new Creator<AlbumVersions>() {
        @Override
        public AlbumVersions createFromParcel(Parcel source) {
            return new AlbumVersions(source);
        }

        @Override
        public AlbumVersions[] newArray(int size) {
            return new AlbumVersions[size];
        }
    };
}
