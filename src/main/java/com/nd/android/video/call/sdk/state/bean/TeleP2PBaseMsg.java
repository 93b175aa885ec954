/*
 * Fields shared by every signalling message: command name, sender, recipient, session id and
 * sequence number. TelecomMsgFactory in the same package sets them directly, and other code reads
 * them through getters.
 */
package com.nd.android.video.call.sdk.state.bean;

/**
 * 点对点通信项基类
 */
public class TeleP2PBaseMsg {
    String cmd;
    TeleUser from;
    TeleUser to;
    String sessionid;
    long seqno;

    public String getCmd() {
        return cmd;
    }

    public TeleUser getFrom() {
        return from;
    }

    public TeleUser getTo() {
        return to;
    }

    public String getSessionid() {
        return sessionid;
    }

    public long getSeqno() {
        return seqno;
    }
}
