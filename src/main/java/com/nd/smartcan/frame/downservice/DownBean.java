package com.nd.smartcan.frame.downservice;

/**
 * One download task of {@link CommonDownService}: where it comes from, where it goes, whether it
 * may run on a mobile network, the id the transfer engine gave it, and its state.
 */
public class DownBean {

    /**
     * The states of a download task.
     */
    public enum DOWN_STATUS {
        /** Created, not started yet. */
        WAIT,
        /** Running. */
        DOWNING,
        /** The transfer engine did not accept the task. */
        START_FAIL,
        /** Paused by the service, e.g. when Wi-Fi is lost; resumed automatically. */
        AUTO_PAUSE,
        /** Paused by the user. */
        MANUAL_PAUSE,
        /** Stopped; its temporary file is gone. */
        STOP
    }

    /**
     * The service's own key for the task, kept apart from the transfer engine's id in
     * mDownManagerId.
     */
    private String mTaskId;
    private String mDownUrl;
    private String mLocalPath;
    /**
     * Defaults to false: a task is not allowed on a mobile network unless this is set.
     */
    private boolean mDownInNotWifi;
    private String mDownManagerId;
    /**
     * A new task starts in WAIT and stays there until something sets another state.
     */
    private DOWN_STATUS mStatus = DOWN_STATUS.WAIT;

    public String getTaskId() {
        return mTaskId;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    public String getDownUrl() {
        return mDownUrl;
    }

    public void setDownUrl(String downUrl) {
        mDownUrl = downUrl;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }

    /** Whether the task may download without Wi-Fi. */
    public boolean getDownInNotWifi() {
        return mDownInNotWifi;
    }

    public void setDownInNotWifi(boolean downInNotWifi) {
        mDownInNotWifi = downInNotWifi;
    }

    /** The id the transfer engine (DataTransfer) gave the running download. */
    public String getDownManagerId() {
        return mDownManagerId;
    }

    public void setDownManagerId(String downManagerId) {
        mDownManagerId = downManagerId;
    }

    public DOWN_STATUS getStatus() {
        return mStatus;
    }

    public void setStatus(DOWN_STATUS status) {
        mStatus = status;
    }

    @Override
    public String toString() {
        // For logs. The transfer engine's id is left out.
        return "DownBean{taskId=" + mTaskId + ", url=" + mDownUrl + ", path=" + mLocalPath
                + ", notWifi=" + mDownInNotWifi + ", status=" + mStatus + "}";
    }
}
