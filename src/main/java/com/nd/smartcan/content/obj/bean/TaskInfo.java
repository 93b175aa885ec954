/*
 * Plain data holder for one upload or download task, with the same fields as TaskRecord except the
 * generated id, scope and dentryInfo. It has no logic or validation: every getter returns exactly
 * what its setter stored, and unset numeric fields read as 0.
 */
package com.nd.smartcan.content.obj.bean;

/**
 * <b>说明：</b>一个上传或下载任务的信息（任务记录 TaskRecord 的对外形式）
 * <br>taskType: 1 上传，2 下载；status: 2 完成，3 失败，4 进行中，5 暂停，6 停止
 */
public class TaskInfo {
    /**
     * Together with taskType, this is the pair that TaskOrmDao matches on when it reads or
     * replaces a record.
     */
    private String taskId;
    /**
     * A plain int code rather than an enum, so any value can be stored; only 1 and 2 have a listed
     * meaning.
     */
    private int taskType;
    private String serviceName;
    /**
     * TaskOrmDao can look up download records by this value or by remotePath.
     */
    private String dentryId;
    private String remotePath;
    private String localFilePath;
    private String localTmpFilePath;
    private String signType;
    private String sign;
    /**
     * Nothing here relates totalLength to processedLength or bounds either one; both stay 0 until
     * set.
     */
    private long totalLength;
    private long processedLength;
    private long thumbSize;
    private String tag;
    /**
     * Starts at 0, which is none of the listed status codes, until setStatus is called.
     */
    private int status;
    private int authType;
    private String errorInfo;
    private long lastModify;

    public TaskInfo() {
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

    /**
     * Returns null when unset, whereas TaskRecord.getLocalFilePath returns an empty string
     * instead.
     */
    public String getLocalFilePath() {
        return localFilePath;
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

    /**
     * Likewise returns null when unset, unlike TaskRecord.getSign, which returns an empty string.
     */
    public String getSign() {
        return sign;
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
}
