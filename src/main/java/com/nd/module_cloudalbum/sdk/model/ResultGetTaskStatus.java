/*
 * Jackson model of the task-status response that keeps only "status" and ignores other keys; a
 * response without "status" leaves it at 0, so the task does not read as finished.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 查询任务状态（GET ../tasks/selfie）返回模型，status 为 1 表示任务已完成
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetTaskStatus {

    @JsonProperty("status")
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
