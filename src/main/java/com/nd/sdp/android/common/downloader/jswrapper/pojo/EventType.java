/*
 * Five download event kinds; declaration order fixes each constant's ordinal.
 */
package com.nd.sdp.android.common.downloader.jswrapper.pojo;

/**
 * 通知js的下载事件类型
 */
public enum EventType {
    PROGRESS, PAUSE, COMPLETE, CANCEL, ERROR
}
