/*
 * An immutable result of a background load, a status of OK, EMPTY or ERROR plus an optional
 * message. The one-argument constructor leaves the message null.
 */
package com.nd.android.backpacksystem.data;

/**
 * 后台加载任务的结果：成功、无数据或出错（带出错说明）。
 */
public class TaskResult {

    public enum Status {
        OK, EMPTY, ERROR
    }

    private final Status status;
    private final String message;

    public TaskResult(Status status) {
        this(status, null);
    }

    public TaskResult(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    /** Why the task failed; null unless the status is ERROR. */
    public String getMessage() {
        return message;
    }
}
