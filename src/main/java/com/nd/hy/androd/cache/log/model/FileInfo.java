/*
 * Serializable holder pairing a file path with its last-modified time, the value FileComparator
 * sorts on; the fields start as 0 and null until the setters are called.
 */
package com.nd.hy.androd.cache.log.model;

import java.io.Serializable;

public class FileInfo implements Serializable {
    private long lastModifyTime;
    private String filePath;

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
