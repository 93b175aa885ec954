/*
 * A Serializable record for one log entry, holding the user id, log type, content, device state
 * text and time. Each field has a plain getter and setter with no checks.
 */
package com.nd.hy.androd.cache.log.model;

import java.io.Serializable;

/**
 * 一条待缓存的日志，以 JSON 写入日志记录器，再由输出器存入文件或数据库
 */
public class CacheDataBean implements Serializable {

    private String uid;
    private int logType;
    private String logContent;
    private String deviceStateMessage;
    private long logTime;

    /**
     * Every field starts at its default, null for the strings and 0 for the numbers, until a
     * setter fills it.
     */
    public CacheDataBean() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public String getDeviceStateMessage() {
        return deviceStateMessage;
    }

    public void setDeviceStateMessage(String deviceStateMessage) {
        this.deviceStateMessage = deviceStateMessage;
    }

    public long getLogTime() {
        return logTime;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }
}
