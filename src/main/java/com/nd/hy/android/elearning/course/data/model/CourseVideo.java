/*
 * Carries one video's metadata as decoded from JSON by Jackson, with @JsonProperty mapping
 * snake_case keys such as front_cover_url onto camelCase fields. Four nested types describe the
 * lists the outer object holds: file variants, subtitle tracks, attachments and grouped stream
 * URLs. Every list getter returns a new shallow copy and every list setter stores a copy, so a
 * caller's list and the held list never share structure. A null passed to any list setter is
 * ignored, so a list that has been set can't be put back to null through its setter.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CourseVideo {
    private String uuid;
    private String title;
    /**
     * Primitive fields default to 0 or false when the JSON omits the key, so a missing value looks
     * the same as a real zero.
     */
    private int type;
    private int duration;
    @JsonProperty("front_cover_url")
    private String frontCoverUrl;
    @JsonProperty("link_document_id")
    private String linkDocumentId;
    @JsonProperty("link_word_id")
    private String linkWordId;
    @JsonProperty("current_pos")
    private int currentPos;
    private boolean drawable;
    /**
     * drawablePos is a long while currentPos is an int, so moving a value between them needs an
     * explicit narrowing cast.
     */
    @JsonProperty("drawable_pos")
    private long drawablePos;
    /**
     * These two are boxed Integer, so a missing key leaves them null rather than 0, and callers
     * can tell a value that was not sent from a zero.
     */
    @JsonProperty("video_report_interval")
    private Integer videoReportInterval;
    @JsonProperty("video_report_status")
    private Integer videoReportStatus;

    /**
     * These lists stay null until set; no empty-list default is created, so getters can return
     * null.
     */
    private List<FilesEntity> files;
    private List<SubtitlesEntity> subtitles;
    private List<AttachmentsEntity> attachments;
    private List<UrlsEntity> urls;

    public CourseVideo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Groups several URL strings under one type, quality and audio index. Its urls list is copied
     * on the way in and out, like the outer lists.
     */
    public static class UrlsEntity {
        @JsonProperty("type")
        private int type;
        @JsonProperty("quality")
        private int quality;
        @JsonProperty("audio_index")
        private int audioIndex;
        @JsonProperty("urls")
        private List<String> urls;

        public UrlsEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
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

        public int getAudioIndex() {
            return audioIndex;
        }

        public void setAudioIndex(int audioIndex) {
            this.audioIndex = audioIndex;
        }

        public List<String> getUrls() {
            // The copy protects the held list from additions and removals by the caller, and since
            // the elements are immutable strings nothing inside it can change either.
            return urls == null ? null : new ArrayList<>(urls);
        }

        public void setUrls(List<String> urls) {
            // A null argument keeps the previous list instead of clearing it.
            if(urls != null) {
                this.urls = new ArrayList<>(urls);
            }
        }
    }

    /**
     * Plain attachment holder. size is an int here but a long in FilesEntity, so the two sizes are
     * not the same type.
     */
    public static class AttachmentsEntity {
        private String alias;
        @JsonProperty("size")
        private int size;
        @JsonProperty("store_object_id")
        private String storeObjectId;
        private String url;

        public AttachmentsEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getStoreObjectId() {
            return storeObjectId;
        }

        public void setStoreObjectId(String storeObjectId) {
            this.storeObjectId = storeObjectId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The flag is read through isIsDefault; its JSON key is set by the field's annotation to
     * is_default.
     */
    public static class SubtitlesEntity {
        @JsonProperty("is_default")
        private boolean isDefault;
        private String title;
        private String url;

        public SubtitlesEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public boolean isIsDefault() {
            return isDefault;
        }

        public void setIsDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Describes one file variant by type, quality, dimensions, audio track, duration and size.
     * size is a long, so byte counts above Integer.MAX_VALUE still fit.
     */
    public static class FilesEntity {
        @JsonProperty("type")
        private int type;
        @JsonProperty("quality")
        private int quality;
        @JsonProperty("width")
        private int width;
        @JsonProperty("height")
        private int height;
        @JsonProperty("audio_index")
        private int audioIndex;
        @JsonProperty("audio_title")
        private String audioTitle;
        @JsonProperty("audio_language")
        private String audioLanguage;
        @JsonProperty("duration")
        private int duration;
        @JsonProperty("size")
        private long size;

        public FilesEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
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

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getAudioIndex() {
            return audioIndex;
        }

        public void setAudioIndex(int audioIndex) {
            this.audioIndex = audioIndex;
        }

        public String getAudioTitle() {
            return audioTitle;
        }

        public void setAudioTitle(String audioTitle) {
            this.audioTitle = audioTitle;
        }

        public String getAudioLanguage() {
            return audioLanguage;
        }

        public void setAudioLanguage(String audioLanguage) {
            this.audioLanguage = audioLanguage;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public void setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
    }

    public String getLinkDocumentId() {
        return linkDocumentId;
    }

    public void setLinkDocumentId(String linkDocumentId) {
        this.linkDocumentId = linkDocumentId;
    }

    public String getLinkWordId() {
        return linkWordId;
    }

    public void setLinkWordId(String linkWordId) {
        this.linkWordId = linkWordId;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public boolean isDrawable() {
        return drawable;
    }

    public void setDrawable(boolean drawable) {
        this.drawable = drawable;
    }

    public long getDrawablePos() {
        return drawablePos;
    }

    public void setDrawablePos(long drawablePos) {
        this.drawablePos = drawablePos;
    }

    /**
     * The copy is shallow: adding or removing items changes only the caller's list, but the
     * FilesEntity objects are shared, so calling a setter on one changes the held item too.
     */
    public List<FilesEntity> getFiles() {
        return files == null ? null : new ArrayList<>(files);
    }

    /**
     * Null is ignored, so this can't reset files to null; passing an empty list replaces the
     * contents with nothing.
     */
    public void setFiles(List<FilesEntity> files) {
        if(files != null) {
            this.files = new ArrayList<>(files);
        }
    }

    /**
     * Same copying rule as getFiles: the list is new, but the SubtitlesEntity objects are shared.
     */
    public List<SubtitlesEntity> getSubtitles() {
        return subtitles == null ? null : new ArrayList<>(subtitles);
    }

    public void setSubtitles(List<SubtitlesEntity> subtitles) {
        if(subtitles != null) {
            this.subtitles = new ArrayList<>(subtitles);
        }
    }

    /**
     * Returns null if attachments were never set, otherwise a new list holding the same
     * AttachmentsEntity objects.
     */
    public List<AttachmentsEntity> getAttachments() {
        return attachments == null ? null : new ArrayList<>(attachments);
    }

    public void setAttachments(List<AttachmentsEntity> attachments) {
        if(attachments != null) {
            this.attachments = new ArrayList<>(attachments);
        }
    }

    public List<UrlsEntity> getUrls() {
        return urls == null ? null : new ArrayList<>(urls);
    }

    /**
     * Stores a copy, so later changes to the caller's list don't reach this object; a null
     * argument is skipped.
     */
    public void setUrls(List<UrlsEntity> urls) {
        if(urls != null) {
            this.urls = new ArrayList<>(urls);
        }
    }

    /**
     * Returns null when the key was absent, so unboxing into an int without a check throws
     * NullPointerException.
     */
    public Integer getVideoReportInterval() {
        return videoReportInterval;
    }

    public void setVideoReportInterval(Integer videoReportInterval) {
        this.videoReportInterval = videoReportInterval;
    }

    /**
     * Nullable like getVideoReportInterval; check for null before comparing with == or unboxing.
     */
    public Integer getVideoReportStatus() {
        return videoReportStatus;
    }

    public void setVideoReportStatus(Integer videoReportStatus) {
        this.videoReportStatus = videoReportStatus;
    }
}
