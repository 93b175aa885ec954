/*
 * Common header fields for the sync-doc message classes in this package that extend it: actor,
 * organizer, conference id, conversation id, command and session id strings plus a numeric
 * sequence number. Each has a plain getter and setter with no checks, so strings start as null and
 * stay null until set.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

public class BaseSyncDocMsg {
    private String actor;
    private String organizer;
    /**
     * Read and written only through getConferenceid and setConferenceid; no accessor carries the
     * field's own name.
     */
    private String cid;
    private String convid;
    private String cmd;
    /**
     * Stays 0 until setSeqno is called, because it is a primitive long.
     */
    private long seqno;

    private String sessionid;

    public BaseSyncDocMsg() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConferenceid() {
        return cid;
    }

    public void setConferenceid(String conferenceid) {
        this.cid = conferenceid;
    }

    public long getSeqno() {
        return seqno;
    }

    public void setSeqno(long seqno) {
        this.seqno = seqno;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getConvid() {
        return convid;
    }

    public void setConvid(String convid) {
        this.convid = convid;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }
}
