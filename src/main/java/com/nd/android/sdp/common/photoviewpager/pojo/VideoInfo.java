package com.nd.android.sdp.common.photoviewpager.pojo;

import android.os.Parcel;

/**
 * A video of the viewer: its url (file:// for a local file), an optional preview picture (a small
 * thumbnail and a large one) and its size.
 */
public class VideoInfo implements Info {

    public final String previewUrl;
    public final String videoUrl;
    /** The large preview picture, or null. */
    public final String bigThumbUrl;
    /** The size in bytes of the video, 0 when not known. */
    public final long size;

    private VideoInfo(String previewUrl, String videoUrl, String bigThumbUrl, long size) {
        this.previewUrl = previewUrl;
        this.videoUrl = videoUrl;
        this.bigThumbUrl = bigThumbUrl;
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
        return videoUrl;
    }

    public static class Builder {
        private String previewUrl;
        private String videoUrl;
        private String bigThumbUrl;
        private long size;

        public Builder previewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
            return this;
        }

        public Builder videoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        /** The small preview picture: the same as {@link #previewUrl(String)}. */
        public Builder thumb(String thumbUrl) {
            this.previewUrl = thumbUrl;
            return this;
        }

        public Builder bigthumb(String bigThumbUrl) {
            this.bigThumbUrl = bigThumbUrl;
            return this;
        }

        public Builder size(long size) {
            this.size = size;
            return this;
        }

        public VideoInfo build() {
            return new VideoInfo(previewUrl, videoUrl, bigThumbUrl, size);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(previewUrl);
        dest.writeString(videoUrl);
        dest.writeString(bigThumbUrl);
        dest.writeLong(size);
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source.readString(), source.readString(), source.readString(), source.readLong());
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
