/*
 * A plain model that Jackson fills from a video's address entry, skipping unknown fields, while
 * DBFlow's BaseModel gives it database operations. The accessors only read and write the fields.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * The addresses of one encoding of a video: its format (type), quality and audio track, kept in the table
 * video_url (id given by the database).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoFileUrl extends BaseModel {

    private long id;

    @JsonProperty("video_id")
    private String videoId;

    /**
     * Boxed Integers are used so that a field missing from the JSON stays null instead of reading
     * as 0.
     */
    @JsonProperty("type")
    private Integer type;

    @JsonProperty("quality")
    private Integer quality;

    @JsonProperty("audio_index")
    private Integer audioIndex;

    /**
     * One encoding can have several addresses, kept in the order the response lists them.
     */
    @JsonProperty("urls")
    private List<String> urls;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getQuality() {
        return quality;
    }

    public void setQuality(Integer quality) {
        this.quality = quality;
    }

    public Integer getAudioIndex() {
        return audioIndex;
    }

    public void setAudioIndex(Integer audioIndex) {
        this.audioIndex = audioIndex;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
