/*
 * Holds one video resource record that is read from JSON through Jackson's @JsonProperty mappings
 * and stored as a DBFlow model. Snake_case JSON keys map onto camelCase fields, and the other
 * fields map by their accessor names. Each of the three list fields has its own nested entity
 * type, and each entity type carries a TypeConverter that packs the whole list into one String
 * through ConvertUtils and unpacks it again. VideoResource_Adapter keeps one instance of each
 * converter, so each nested list sits in a single text column of the video_resource table and has
 * no table of its own.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.ele.platform.data.model.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * Extending BaseModel ties instances to DBFlow, and VideoResource_Adapter supplies the column
 * mapping. All state is plain mutable fields with no validation: the setters accept null strings
 * and lists, and any int value.
 */
public class VideoResource extends BaseModel {

    /**
     * Persisted as the _id primary key column. Two records with the same videoId share one row,
     * and this value is the only one used to decide whether a row already exists.
     */
    @JsonProperty("video_id")
    private String videoId;
    /**
     * Like every int field here, this is written as-is and read back as 0 when its column is NULL
     * or absent, so 0 cannot be told apart from "not stored".
     */
    @JsonProperty("video_type")
    private int videoType;
    /**
     * Has no annotation, so Jackson matches the key "title" through the getter and setter names.
     * duration, files, subtitles and attachments work the same way.
     */
    private String title;
    @JsonProperty("resource_status")
    private int resourceStatus;
    @JsonProperty("default_audio_index")
    private int defaultAudioIndex;
    @JsonProperty("app_id")
    private int appId;
    private int duration;
    @JsonProperty("front_cover_url")
    private String frontCoverUrl;
    @JsonProperty("screenshot_interval")
    private int screenshotInterval;
    @JsonProperty("screenshot_path")
    private String screenshotPath;
    @JsonProperty("screenshot_width")
    private int screenshotWidth;
    @JsonProperty("screenshot_height")
    private int screenshotHeight;
    @JsonProperty("link_document_id")
    private String linkDocumentId;
    @JsonProperty("link_word_id")
    private String linkWordId;
    /**
     * Stored as one text column through FilesEntity.FilesConverter. A null list is stored as SQL
     * NULL and comes back as null, not as an empty list, so callers must check for null after a
     * load.
     */
    private List<FilesEntity> files;
    /**
     * Stored through SubtitlesEntity.SubtitlesConverter in the subtitles column, with the same
     * null handling as files.
     */
    private List<SubtitlesEntity> subtitles;
    /**
     * Stored through AttachmentsEntity.AttachmentsConver in the attachments column, with the same
     * null handling as files.
     */
    private List<AttachmentsEntity> attachments;

    /**
     * A public no-arg constructor is needed because the adapter's newInstance calls it directly,
     * and Jackson builds the object with it before calling the setters.
     */
    public VideoResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResourceStatus() {
        return resourceStatus;
    }

    public void setResourceStatus(int resourceStatus) {
        this.resourceStatus = resourceStatus;
    }

    public int getDefaultAudioIndex() {
        return defaultAudioIndex;
    }

    public void setDefaultAudioIndex(int defaultAudioIndex) {
        this.defaultAudioIndex = defaultAudioIndex;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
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

    public int getScreenshotInterval() {
        return screenshotInterval;
    }

    public void setScreenshotInterval(int screenshotInterval) {
        this.screenshotInterval = screenshotInterval;
    }

    public String getScreenshotPath() {
        return screenshotPath;
    }

    public void setScreenshotPath(String screenshotPath) {
        this.screenshotPath = screenshotPath;
    }

    public int getScreenshotWidth() {
        return screenshotWidth;
    }

    public void setScreenshotWidth(int screenshotWidth) {
        this.screenshotWidth = screenshotWidth;
    }

    public int getScreenshotHeight() {
        return screenshotHeight;
    }

    public void setScreenshotHeight(int screenshotHeight) {
        this.screenshotHeight = screenshotHeight;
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

    public List<FilesEntity> getFiles() {
        return files;
    }

    public void setFiles(List<FilesEntity> files) {
        this.files = files;
    }

    public List<SubtitlesEntity> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List<SubtitlesEntity> subtitles) {
        this.subtitles = subtitles;
    }

    public List<AttachmentsEntity> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentsEntity> attachments) {
        this.attachments = attachments;
    }

    /**
     * One element of the files list. It has no table of its own and exists in the database only
     * inside the string produced by FilesConverter, so a change to its fields changes what
     * ConvertUtils must read back from rows that are already stored.
     */
    public static class FilesEntity {
        private int type;
        private int size;
        private int width;
        private int height;
        private int quality;
        /**
         * Mapped from "audio_index". The adapter does not check it against
         * VideoResource.defaultAudioIndex.
         */
        @JsonProperty("audio_index")
        private int audioIndex;
        @JsonProperty("audio_title")
        private String audioTitle;
        @JsonProperty("audio_language")
        private String audioLanguage;
        private int duration;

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

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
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

        /**
         * A DBFlow TypeConverter with String as the database type and List<FilesEntity> as the
         * model type. The adapter calls getDBValue only with a non-null list and getModelValue
         * only with a non-null column string, so neither method handles null itself.
         */
        public static class FilesConverter extends TypeConverter<String, List<FilesEntity>> {

            public FilesConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(List<FilesEntity> model) {
                // The stored text is whatever format ConvertUtils writes, and getModelValue must
                // be able to read that same format back.
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public List<FilesEntity> getModelValue(String data) {
                // The element class is passed in explicitly because the List's type argument is
                // erased at runtime, and ConvertUtils would otherwise not know what type to build
                // for each element.
                return ConvertUtils.getModelListValue(data, FilesEntity.class);
            }
        }

    }

    /**
     * One element of the subtitles list. It is persisted only inside the string that
     * SubtitlesConverter produces.
     */
    public static class SubtitlesEntity {
        /**
         * The explicit key keeps the JSON name "is_default" bound to this field even though the
         * accessors are named isIsDefault and setIsDefault.
         */
        @JsonProperty("is_default")
        private boolean isDefault;
        private String title;
        private String url;

        public SubtitlesEntity() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The boolean getter puts the "is" prefix in front of a field that is already named
         * isDefault, which is why the name doubles it.
         */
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

        /**
         * Works the same way as FilesConverter, but for the subtitles column.
         */
        public static class SubtitlesConverter extends TypeConverter<String, List<SubtitlesEntity>> {

            public SubtitlesConverter() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(List<SubtitlesEntity> model) {
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public List<SubtitlesEntity> getModelValue(String data) {
                // SubtitlesEntity.class tells ConvertUtils which element type to build, because
                // the list's type argument is erased.
                return ConvertUtils.getModelListValue(data, SubtitlesEntity.class);
            }
        }
    }

    /**
     * One element of the attachments list. It is persisted only inside the string that
     * AttachmentsConver produces.
     */
    public static class AttachmentsEntity {
        private String alias;
        private int size;
        /**
         * Mapped from "store_object_id".
         */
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

        /**
         * Works the same way as FilesConverter, but for the attachments column.
         */
        public static class AttachmentsConver extends TypeConverter<String, List<AttachmentsEntity>> {

            public AttachmentsConver() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getDBValue(List<AttachmentsEntity> model) {
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public List<AttachmentsEntity> getModelValue(String data) {
                // AttachmentsEntity.class supplies the element type that is lost to erasure.
                return ConvertUtils.getModelListValue(data, AttachmentsEntity.class);
            }
        }
    }
}
