package com.nd.sdp.ele.android.video.core.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One playable source of a video: url, format, quality and audio track, with the position to
 * start from.
 */
public class Video implements Serializable {

    /**
     * Media format, named as in the support list of VideoTypeManager.
     */
    public enum Type {
        Mp4("mp4"),
        M3U8("m3u8"),
        f4v("f4v"),
        flv("flv"),
        mp3("mp3"),
        unknown("unknown");

        private final String mTypeName;

        Type(String typeName) {
            mTypeName = typeName;
        }

        public String getTypeName() {
            return mTypeName;
        }
    }

    /**
     * Whether the start position came from the player's own record (Auto) or was set by the
     * caller (Manual).
     */
    public enum LastPositionType {
        Auto,
        Manual
    }

    private String videoId;
    private String videoUrl;
    private String originVideoUrl;
    private String title;
    /**
     * These defaults keep a new Video's getters non-null until a setter passes null.
     */
    private Type type = Type.unknown;
    private Quality quality = Quality.Standard;
    private int audioIndex;
    private String language;
    private long lastPosition;
    private LastPositionType lastPositionType = LastPositionType.Auto;
    private HwAcceleration hwAcceleration = HwAcceleration.HW_ACCELERATION_AUTOMATIC;
    /**
     * A flag that was never put reads as false. The map is only filled and never replaced.
     */
    private final Map<String, Boolean> booleans = new HashMap<>();

    public Video() {
        // Never runs; it only references Hack.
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The url as first given, before a redirect or a local proxy replaced it.
     */
    public String getOriginVideoUrl() {
        // Without setOriginVideoUrl, or after it is set to null, this returns the same as
        // getVideoUrl.
        return originVideoUrl == null ? videoUrl : originVideoUrl;
    }

    public void setOriginVideoUrl(String originVideoUrl) {
        this.originVideoUrl = originVideoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Quality getQuality() {
        return quality;
    }

    public void setQuality(Quality quality) {
        this.quality = quality;
    }

    public int getAudioIndex() {
        return audioIndex;
    }

    public void setAudioIndex(int audioIndex) {
        this.audioIndex = audioIndex;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * The start position in milliseconds.
     */
    public long getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
    }

    public LastPositionType getLastPositionType() {
        return lastPositionType;
    }

    public void setLastPositionType(LastPositionType lastPositionType) {
        this.lastPositionType = lastPositionType;
    }

    public HwAcceleration getHwAcceleration() {
        return hwAcceleration;
    }

    public void setHwAcceleration(HwAcceleration hwAcceleration) {
        this.hwAcceleration = hwAcceleration;
    }

    /**
     * Extra flags of the caller, e.g. whether the url is a local file.
     */
    public void putBoolean(String key, boolean value) {
        booleans.put(key, value);
    }

    public boolean getBoolean(String key) {
        Boolean value = booleans.get(key);
        // A missing key gives false instead of unboxing null.
        return value != null && value;
    }

    @Override
    public String toString() {
        // Only the id, quality, type and current url are printed; the title and origin url are
        // left out.
        return "Video{" + videoId + ", " + quality + ", " + type + ", " + videoUrl + "}";
    }
}
