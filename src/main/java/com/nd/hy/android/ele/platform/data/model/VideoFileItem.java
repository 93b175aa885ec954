/*
 * Describes one playable file of a video as Jackson binds it: a media type, a quality, an audio
 * track index, title and language, and a duration. The TYPE_ constants give the type values this
 * class names, and every field is nullable apart from those constants.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 功能描述: 视频文件item
 */
public class VideoFileItem {

    /**
     * Type values: 1 is Flash, 2 is MP4, 3 is MP3.
     */
    public static final int TYPE_FLASH = 1;
    public static final int TYPE_MP4   = 2;
    public static final int TYPE_MP3   = 3;
    @JsonProperty
    private Integer type;

    @JsonProperty
    private Integer quality;
    @JsonProperty
    private Integer audioIndex;
    @JsonProperty
    private String  audioTitle;
    @JsonProperty
    private String  audioLanguage;
    @JsonProperty
    private Integer duration;

    public VideoFileItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null when the JSON had no type, so a check such as getType() == TYPE_MP4 unboxes and would
     * throw; use a null check or TYPE_MP4's boxed equals.
     */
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

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
