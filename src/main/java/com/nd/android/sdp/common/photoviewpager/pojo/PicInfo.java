package com.nd.android.sdp.common.photoviewpager.pojo;

import android.os.Parcel;

/**
 * One picture of the viewer: its preview (thumbnail) url, its full url and the url of the
 * original (uncompressed) picture.
 */
public class PicInfo implements Info {

    public final String previewUrl;
    public final String url;
    public final String origUrl;

    private PicInfo(String previewUrl, String url, String origUrl) {
        this.previewUrl = previewUrl;
        this.url = url;
        this.origUrl = origUrl;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String getPreviewUrl() {
        return previewUrl;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public static class Builder {
        private String previewUrl;
        private String url;
        private String origUrl;

        public Builder previewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder origUrl(String origUrl) {
            this.origUrl = origUrl;
            return this;
        }

        public PicInfo build() {
            return new PicInfo(previewUrl, url, origUrl);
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
        dest.writeString(origUrl);
    }

    public static final Creator<PicInfo> CREATOR = new Creator<PicInfo>() {
        @Override
        public PicInfo createFromParcel(Parcel source) {
            return new PicInfo(source.readString(), source.readString(), source.readString());
        }

        @Override
        public PicInfo[] newArray(int size) {
            return new PicInfo[size];
        }
    };
}
