/*
 * A DBFlow model for one stored log row, with the same five fields as CacheDataBean plus an int
 * id. It inherits its persistence calls from BaseModel and adds only accessors and a readable
 * toString.
 */
package com.nd.hy.androd.cache.log.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 数据库 CacheLog 中的一条日志（表结构见 DbDataBean_Table）
 */
public class DbDataBean extends BaseModel {

    /**
     * Starts at 0 and changes only through setId.
     */
    private int id;
    private String uid;
    private int logType;
    private String logContent;
    private String deviceStateMessage;
    private long logTime;

    public DbDataBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    @Override
    public String toString() {
        // Prints every field in full, so a long logContent or device state text makes this string
        // just as long.
        return "DbDataBean{id=" + id + ", uid='" + uid + "', logType=" + logType + ", logTime=" + logTime
                + ", logContent='" + logContent + "', deviceStateMessage='" + deviceStateMessage + "'}";
    }
}
