package com.nd.android.sdp.common.photoviewpager.pojo;

import android.os.Parcel;

/**
 * A video of the viewer: its url (file:// for a local file) and an optional preview picture.
 */
public class VideoInfo implements Info {

    public final String previewUrl;
    public final String videoUrl;

    private VideoInfo(String previewUrl, String videoUrl) {
        this.previewUrl = previewUrl;
        this.videoUrl = videoUrl;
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

        public Builder previewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
            return this;
        }

        public Builder videoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public VideoInfo build() {
            return new VideoInfo(previewUrl, videoUrl);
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
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source.readString(), source.readString());
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
