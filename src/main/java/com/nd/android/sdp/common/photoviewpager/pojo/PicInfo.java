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
    /** The size in bytes of the full picture, 0 when not known. */
    public final long size;

    private PicInfo(String previewUrl, String url, String origUrl, long size) {
        this.previewUrl = previewUrl;
        this.url = url;
        this.origUrl = origUrl;
        this.size = size;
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
        private long size;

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

        public Builder size(long size) {
            this.size = size;
            return this;
        }

        public PicInfo build() {
            return new PicInfo(previewUrl, url, origUrl, size);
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
        dest.writeLong(size);
    }

    public static final Creator<PicInfo> CREATOR = new Creator<PicInfo>() {
        @Override
        public PicInfo createFromParcel(Parcel source) {
            return new PicInfo(source.readString(), source.readString(), source.readString(), source.readLong());
        }

        @Override
        public PicInfo[] newArray(int size) {
            return new PicInfo[size];
        }
    };
}
