/*
 * Event keys for Hermes broadcasts that close a record, refresh the ranking list or refresh the
 * prepare screen.
 */
package com.nd.ele.android.exp.pk.common.event;

/**
 * 发送Hermes广播的事件常量Key
 */
public class PkHermesEvent {
    public static final String CLOSE_RECORD_EVENT = "CLOSE_RECORD_EVENT";
    /**
     * Same string as PkSdpEvents.REFRESH_RANKING_LIST, so the refresh key is identical on both
     * channels.
     */
    public static final String REFRESH_RANKING_LIST = "RANKING_EVENT_REFRESH_LIST";
    public static final String REFRESH_PREPARE_FRAGMENT = "REFRESH_PREPARE_FRAGMENT";

}
