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
    /** The md5 of the video file, or null; a downloaded copy is checked against it. */
    public final String md5;

    private VideoInfo(String previewUrl, String videoUrl, String bigThumbUrl, long size, String md5) {
        this.previewUrl = previewUrl;
        this.videoUrl = videoUrl;
        this.bigThumbUrl = bigThumbUrl;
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
        // This is the url of the video itself. The preview picture comes from getPreviewUrl.
        return videoUrl;
    }

    public static class Builder {
        private String previewUrl;
        private String videoUrl;
        private String bigThumbUrl;
        private long size;
        private String md5;

        /**
         * This and thumb set the same field, so the later call wins.
         */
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

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public VideoInfo build() {
            // Fields left unset stay null, and size stays 0.
            return new VideoInfo(previewUrl, videoUrl, bigThumbUrl, size, md5);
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
        dest.writeString(md5);
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            // Arguments are evaluated left to right, which keeps these reads in the order they
            // were written.
            return new VideoInfo(source.readString(), source.readString(), source.readString(), source.readLong(), source.readString());
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
