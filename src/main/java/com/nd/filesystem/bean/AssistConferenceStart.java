/*
 * Holds the fields of a conference-start message. Besides the conference, conversation, organizer,
 * session and sequence values it shares with the end message, it names a file by dentry id, md5
 * and file name. None of its fields carry JSON annotations, so any mapping depends on the getter
 * and setter names alone.
 */
package com.nd.filesystem.bean;

import com.nd.sdp.imapp.fix.Hack;

public class AssistConferenceStart {
    private String conference_id;
    private String convid;
    private String organizer;
    private String dentryid;
    private String md5;
    private String filename;
    private String sessionid;
    /**
     * A primitive long, so it reads 0 until it is set.
     */
    private long seqno;

    public AssistConferenceStart() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getConference_id() {
        return conference_id;
    }

    public void setConference_id(String conference_id) {
        this.conference_id = conference_id;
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

    public String getDentryid() {
        return dentryid;
    }

    public void setDentryid(String dentryid) {
        this.dentryid = dentryid;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public long getSeqno() {
        return seqno;
    }

    public void setSeqno(long seqno) {
        this.seqno = seqno;
    }
}
