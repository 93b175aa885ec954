/*
 * ORMLite entity stored in table cs_obj_task_record, one row per task. Every annotated field
 * becomes a column. Unset columns default to null for strings and 0 for numbers, so a new record
 * has status 0, which is none of the listed codes. TaskOrmDao reads and writes these rows,
 * filtering on taskId, taskType, dentryId and remotePath. The getters for localFilePath and sign
 * return an empty string instead of null.
 */
package com.nd.smartcan.content.obj.ormlite;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <b>说明：</b>上传、下载任务的本地记录，用于断点续传、秒传和复用已下载的文件。
 * <br>taskType: 1 上传，2 下载
 * <br>status: 2 完成，3 失败，4 进行中，5 暂停，6 停止
 */
@DatabaseTable(tableName = "cs_obj_task_record")
public class TaskRecord {

    /**
     * Assigned by ORMLite on insert and never set by this class; TaskOrmDao.updateData relies on
     * it to locate the row.
     */
    @DatabaseField(generatedId = true)
    private long id;
    /**
     * Indexed; queryByTaskId, createOrUpdate and delete in TaskOrmDao all filter on it.
     */
    @DatabaseField(index = true)
    private String taskId;
    @DatabaseField
    private int taskType;
    @DatabaseField
    private String serviceName;
    /**
     * The download queries filter on dentryId and remotePath, but neither column is indexed.
     */
    @DatabaseField
    private String dentryId;
    @DatabaseField
    private String remotePath;
    @DatabaseField
    private String localFilePath;
    @DatabaseField
    public String localTmpFilePath;
    @DatabaseField
    private String signType;
    @DatabaseField
    private String sign;
    @DatabaseField
    private long totalLength;
    /**
     * Neither length is bounded or tied to the other here; both default to 0.
     */
    @DatabaseField
    private long processedLength;
    @DatabaseField
    private long thumbSize;
    @DatabaseField
    private String tag;
    /**
     * Stored as a plain int, and nothing restricts it to the listed codes.
     */
    @DatabaseField
    private int status;
    @DatabaseField
    private int authType;
    @DatabaseField
    private String errorInfo;
    @DatabaseField
    private long lastModify;
    /**
     * scope and dentryInfo have no counterpart in TaskInfo.
     */
    @DatabaseField
    private int scope;
    @DatabaseField
    private String dentryInfo;

    /**
     * ORMLite builds rows through this no-argument constructor, so it must stay.
     */
    public TaskRecord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getLocalFilePath() {
        // Null becomes an empty string, so callers cannot tell an unset path from an empty one.
        return localFilePath == null ? "" : localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLocalTmpFilePath() {
        return localTmpFilePath;
    }

    public void setLocalTmpFilePath(String localTmpFilePath) {
        this.localTmpFilePath = localTmpFilePath;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSign() {
        // Same null-to-empty rule as getLocalFilePath.
        return sign == null ? "" : sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getProcessedLength() {
        return processedLength;
    }

    public void setProcessedLength(long processedLength) {
        this.processedLength = processedLength;
    }

    public long getThumbSize() {
        return thumbSize;
    }

    public void setThumbSize(long thumbSize) {
        this.thumbSize = thumbSize;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public long getLastModify() {
        return lastModify;
    }

    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public String getDentryInfo() {
        return dentryInfo;
    }

    public void setDentryInfo(String dentryInfo) {
        this.dentryInfo = dentryInfo;
    }
}
