/*
 * Plain bean describing a video to add to favorites. Jackson binds it through its getters and
 * setters under camelCase names and ignores unknown keys on reading. It only stores values and
 * checks nothing between them, such as whether the path, size and dimensions agree.
 */
package com.nd.ele.collection.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_collections.sdk.bean.Capture;

import java.io.Serializable;

/**
 * A video to collect: its path, name, MIME type, size, duration, dimensions and a capture image.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoCollection implements Serializable {

    private String title;
    private String icon;
    private String source;
    private String sourceId;
    private String videoPath;
    private String fileName;
    private String mime;
    /**
     * A long, so sizes above Integer.MAX_VALUE fit. It reads 0 when unset.
     */
    private long fileSize;
    /**
     * A long that defaults to 0 when never set.
     */
    private long dura;
    /**
     * Width and height default to 0 when unset.
     */
    private int width;
    private int height;
    /**
     * Java serialization of this object also writes capture, so a non-null value must be of a
     * serializable type.
     */
    private Capture capture;

    public VideoCollection() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDura() {
        return dura;
    }

    public void setDura(long dura) {
        this.dura = dura;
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

    public Capture getCapture() {
        return capture;
    }

    public void setCapture(Capture capture) {
        this.capture = capture;
    }

}
