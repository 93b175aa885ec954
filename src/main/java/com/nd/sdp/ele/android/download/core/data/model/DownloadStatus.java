/*
 * Enumerates the states a download resource moves through, groups them with predicates that
 * callers can test instead of comparing constants, and turns each state into display text taken
 * from Constants. DownloadResource_Adapter persists a state by its constant name, so renaming or
 * removing a constant affects rows already saved.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 下载资源状态
 */

public enum DownloadStatus {
    //等待, 未开始
    STATUS_WAITING,
    //准备中
    STATUS_PREPARING,
    //下载中
    STATUS_DOWNLOADING,
    //暂停
    STATUS_PAUSE,
    //暂停, 网络变化
    STATUS_PAUSE_FOR_NETWORK_CHANGE,
    //暂停, 网络断开
    STATUS_PAUSE_FOR_NETWORK,
    //暂停, 关机
    STATUS_PAUSE_FOR_SHUTDOWN,
    //错误
    STATUS_ERROR,
    //完成
    STATUS_COMPLETED,
    //未定义
    STATUS_UNDEFINED;

    DownloadStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isPreparing() {
        return this == STATUS_PREPARING;
    }

    public boolean isDownloading() {
        return this == STATUS_DOWNLOADING;
    }

    public boolean isWaiting() {
        return this == STATUS_WAITING;
    }

    /**
     * Any of the four pause constants counts as paused, whatever the reason behind it.
     */
    public boolean isPause() {
        return this == STATUS_PAUSE
                || this == STATUS_PAUSE_FOR_NETWORK_CHANGE
                || this == STATUS_PAUSE_FOR_NETWORK
                || this == STATUS_PAUSE_FOR_SHUTDOWN;
    }

    public boolean isCompleted() {
        return this == STATUS_COMPLETED;
    }

    public boolean isError() {
        return this == STATUS_ERROR;
    }

    /**
     * Waiting and preparing count as running along with downloading; paused, error, completed and
     * undefined do not.
     */
    public boolean isRunning() {
        return isPreparing() || isDownloading() || isWaiting();
    }

    /**
     * 返回对应状态的文本描述
     * @return 文本描述
     */
    public String toPlainTextString() {
        // Starts from the constant's name, so a constant without a case below returns its name
        // instead of text from Constants; each current constant has its own case.
        String status = super.toString();

        switch (this) {
            case STATUS_WAITING:
                status = Constants.STATUS_WAITING;
                break;
            case STATUS_PREPARING:
                status = Constants.STATUS_PREPARING;
                break;
            case STATUS_DOWNLOADING:
                status = Constants.STATUS_DOWNLOADING;
                break;
            case STATUS_PAUSE:
                status = Constants.STATUS_PAUSE;
                break;
            case STATUS_PAUSE_FOR_NETWORK_CHANGE:
                status = Constants.STATUS_PAUSE_FOR_NETWORK_CHANGE;
                break;
            case STATUS_PAUSE_FOR_NETWORK:
                status = Constants.STATUS_PAUSE_FOR_NETWORK;
                break;
            case STATUS_PAUSE_FOR_SHUTDOWN:
                status = Constants.STATUS_PAUSE_FOR_SHUTDOWN;
                break;
            case STATUS_ERROR:
                status = Constants.STATUS_ERROR;
                break;
            case STATUS_COMPLETED:
                status = Constants.STATUS_COMPLETED;
                break;
            case STATUS_UNDEFINED:
                status = Constants.STATUS_UNDEFINED;
                break;
            default:
                break;
        }
        return status;
    }
}
