/*
 * Holds a pilot album together with its banner list, last edit time, linked normal album id and a
 * status. Jackson fills it from JSON, or it is rebuilt from an Android Parcel. Unknown JSON keys
 * are ignored, and null fields are left out on output. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so the two must change together.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PilotAlbumExt implements Parcelable,Serializable{

    @JsonProperty("pilot_album")
    private PilotAlbum pilotAlbum;
    //定制页
    @JsonProperty("banners")
    private ArrayList<PilotBanner> banners;
    //相册最后编辑时间
    @JsonProperty("last_update_at")
    private String lastUpdateAt;
    //对应普通相册id
    private String normalAlbumId;
    /**
     * Has no JSON annotation; like normalAlbumId, it is bound under its own name through the
     * public getter and setter. As a primitive it starts at 0 and is never dropped by NON_NULL.
     */
    private int status;

    public PilotAlbumExt() {}

    protected PilotAlbumExt(Parcel in) {
        pilotAlbum = in.readParcelable(PilotAlbum.class.getClassLoader());
        // Pairs with writeTypedList below and rebuilds each element through PilotBanner.CREATOR; a
        // list written as null comes back as null.
        banners = in.createTypedArrayList(PilotBanner.CREATOR);
        lastUpdateAt = in.readString();
        normalAlbumId = in.readString();
        status = in.readInt();
    }

    public static final Creator<PilotAlbumExt> CREATOR = new Creator<PilotAlbumExt>() {
        @Override
        public PilotAlbumExt createFromParcel(Parcel in) {
            return new PilotAlbumExt(in);
        }

        @Override
        public PilotAlbumExt[] newArray(int size) {
            return new PilotAlbumExt[size];
        }
    };

    public ArrayList<PilotBanner> getBanners() {
        return banners;
    }

    public String getLastUpdateAt() {
        return lastUpdateAt;
    }



    public String getNormalAlbumId() {
        return normalAlbumId;
    }

    public PilotAlbum getPilotAlbum() {
        return pilotAlbum;
    }

    public int getStatus() {
        return status;
    }

    public void setBanners(ArrayList<PilotBanner> banners) {
        this.banners = banners;
    }

    public void setLastUpdateAt(String lastUpdateAt) {
        this.lastUpdateAt = lastUpdateAt;
    }



    public void setNormalAlbumId(String normalAlbumId) {
        this.normalAlbumId = normalAlbumId;
    }

    public void setPilotAlbum(PilotAlbum pilotAlbum) {
        this.pilotAlbum = pilotAlbum;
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
        // Order here is the parcel layout: album, banners, the two strings, then status; inserting
        // a field means changing the constructor at the same position.
        dest.writeParcelable(pilotAlbum, flags);
        dest.writeTypedList(banners);
        dest.writeString(lastUpdateAt);
        dest.writeString(normalAlbumId);
        dest.writeInt(status);
    }
}
