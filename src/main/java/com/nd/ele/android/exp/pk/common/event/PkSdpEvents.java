/*
 * Event key for SDP messages asking the ranking list to refresh.
 */
package com.nd.ele.android.exp.pk.common.event;

/**
 * 发送SDPMessage的事件常量Key
 */
public class PkSdpEvents {
    public static final String REFRESH_RANKING_LIST = "RANKING_EVENT_REFRESH_LIST";
}
