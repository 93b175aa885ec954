/*
 * Holds one playable media item: the cover image URL, the list of stream variants and a media id.
 * MediaResource exposes only getters, so instances are filled through the nested Builder, which
 * copies its current fields into a new object in build(). UrlInfo describes one stream variant
 * (format type, quality and URLs) and extends the DBFlow BaseModel.
 */
package com.nd.hy.android.ele.exam.media.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * 音频播放器实体类
 * <p>
 *
 */
public class MediaResource {

    private String frontCoverUrl;
    private List<UrlInfo> urlInfoList;
    private String mediaId;

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public List<UrlInfo> getUrlInfoList() {
        return urlInfoList;
    }

    public String getMediaId() {
        return mediaId;
    }

    /**
     * One format and quality variant. UrlInfoManager fills type from the platform record, and
     * compares it with ResourceFormatType codes.
     */
    public static class UrlInfo extends BaseModel {
        private int type;
        private int quality;
        private List<String> urls;

        /**
         * The no-argument constructor leaves urls null and type and quality at 0.
         */
        public UrlInfo() {

        }
        public UrlInfo(int type, int quality, List<String> urls) {
            this.type = type;
            this.quality = quality;
            this.urls = urls;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }

    /**
     * 通过Builder模式实例化
     */
    public static class Builder {
        private String frontCoverUrl;
        private List<UrlInfo> urlInfoList;
        private String mediaId;

        public Builder setFrontCoverUrl(String frontCoverUrl) {
            this.frontCoverUrl = frontCoverUrl;
            return this;
        }

        public Builder setUrlInfoList(List<UrlInfo> urlInfoList) {
            this.urlInfoList = urlInfoList;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        /**
         * References are assigned, not copied, so later changes to the list passed to
         * setUrlInfoList show through in the built resource.
         */
        private void applyConfig(MediaResource mediaResource) {
            mediaResource.frontCoverUrl = this.frontCoverUrl;
            mediaResource.urlInfoList = this.urlInfoList;
            mediaResource.mediaId = this.mediaId;
        }

        /**
         * Each call makes a new MediaResource from the builder's current values, and any field
         * never set stays null.
         */
        public MediaResource build() {
            MediaResource mediaResource = new MediaResource();
            applyConfig(mediaResource);
            return mediaResource;
        }

    }
}
