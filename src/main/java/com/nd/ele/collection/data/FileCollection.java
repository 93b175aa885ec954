/*
 * Plain bean describing a local file to add to favorites. With no @JsonProperty on its fields,
 * Jackson maps it through its getters and setters under the camelCase property names (filePath,
 * fileSize and so on). Unknown keys are ignored when reading.
 */
package com.nd.ele.collection.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A file to collect: its local path, name, MIME type and size.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileCollection implements Serializable {

    private String title;
    private String icon;
    private String source;
    private String sourceId;
    /**
     * Stored as given. Nothing in this class checks that the path exists or matches fileName.
     */
    private String filePath;
    private String fileName;
    private String mime;
    /**
     * A long, so sizes above Integer.MAX_VALUE still fit. It reads 0 when never set.
     */
    private long fileSize;

    public FileCollection() {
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

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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

}
