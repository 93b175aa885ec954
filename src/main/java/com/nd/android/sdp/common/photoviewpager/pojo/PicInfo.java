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
    /** The md5 of the full picture, null when not known. */
    public final String md5;

    private PicInfo(String previewUrl, String url, String origUrl, long size) {
        this(previewUrl, url, origUrl, size, null);
    }

    /**
     * Every path ends here, so a field added later must be set here and in both parcel methods.
     */
    private PicInfo(String previewUrl, String url, String origUrl, long size, String md5) {
        this.previewUrl = previewUrl;
        this.url = url;
        this.origUrl = origUrl;
        this.size = size;
        this.md5 = md5;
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
        private String md5;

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

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public PicInfo build() {
            // Fields left unset stay null, and size stays 0.
            return new PicInfo(previewUrl, url, origUrl, size, md5);
        }
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(previewUrl);
        dest.writeString(url);
        dest.writeString(origUrl);
        dest.writeLong(size);
        dest.writeString(md5);
    }

    public static final Creator<PicInfo> CREATOR = new Creator<PicInfo>() {
        @Override
        public PicInfo createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so these reads follow the write order in
            // writeToParcel.
            return new PicInfo(source.readString(), source.readString(), source.readString(), source.readLong(), source.readString());
        }

        @Override
        public PicInfo[] newArray(int size) {
            return new PicInfo[size];
        }
    };
}
