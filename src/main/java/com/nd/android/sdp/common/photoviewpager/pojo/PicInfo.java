package com.nd.android.sdp.common.photoviewpager.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of the viewer: its preview (thumbnail) url and its full url.
 */
public class PicInfo implements Parcelable {

    public final String previewUrl;
    public final String url;

    private PicInfo(String previewUrl, String url) {
        this.previewUrl = previewUrl;
        this.url = url;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String previewUrl;
        private String url;

        public Builder previewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public PicInfo build() {
            return new PicInfo(previewUrl, url);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(previewUrl);
        dest.writeString(url);
    }

    public static final Creator<PicInfo> CREATOR = new Creator<PicInfo>() {
        @Override
        public PicInfo createFromParcel(Parcel source) {
            return new PicInfo(source.readString(), source.readString());
        }

        @Override
        public PicInfo[] newArray(int size) {
            return new PicInfo[size];
        }
    };
}
