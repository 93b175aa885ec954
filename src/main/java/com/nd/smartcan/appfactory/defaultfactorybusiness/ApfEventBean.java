/*
 * ORMLite entity for the ApfDataCollectionTable table, with one row per collected performance
 * event. Rows of one launch share a ua value. PerformanceUtils queries and deletes rows through
 * the ua, process, versionName and uploadTime columns.
 */
package com.nd.smartcan.appfactory.defaultfactorybusiness;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 一条性能采集数据：事件名、采集类别、类型、附加信息、时间，以及所属的启动（ua）、应用版本、
 * 启动过程标记（begin 为启动开始，end 为启动完成）与上传时间（"0" 为未上传）
 */
@DatabaseTable(tableName = "ApfDataCollectionTable")
public class ApfEventBean {

    /**
     * The database assigns saveId on insert. Later rows get larger values, so ordering by saveId
     * gives save order.
     */
    @DatabaseField(generatedId = true, columnName = "saveId")
    private long saveId;

    @DatabaseField(columnName = "eventName")
    private String eventName;

    @DatabaseField(columnName = "traceName")
    private String traceName;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "extendInfo")
    private String extendInfo;

    /**
     * Event time in milliseconds, stored as a number.
     */
    @DatabaseField(columnName = "currentTimeMillis")
    private long currentTimeMillis;

    /**
     * Indexed because rows are selected and deleted by ua.
     */
    @DatabaseField(columnName = "ua", index = true)
    private String ua;

    @DatabaseField(columnName = "versionName")
    private String versionName;

    /**
     * Only rows whose process is "begin" are read as launch entries by PerformanceUtils.
     */
    @DatabaseField(columnName = "process")
    private String process;

    /**
     * Stored as text, so PerformanceUtils writes String.valueOf of a millisecond time. A null
     * value is treated the same as "0".
     */
    @DatabaseField(columnName = "uploadTime")
    private String uploadTime;

    /**
     * There is no setter because only the database assigns this id.
     */
    public long getSaveId() {
        return saveId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getTraceName() {
        return traceName;
    }

    public void setTraceName(String traceName) {
        this.traceName = traceName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
