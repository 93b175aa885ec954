/*
 * Serializable holder for a shared document's organiser, conversation id, session id, dentry id,
 * md5 and file name. It has plain getters and setters and does no validation.
 */
package com.nd.conference.bean;

import java.io.Serializable;

/**
 * The document being shared in a conference ("cooperate_info" of the conference detail): who
 * organises it, in which conversation and session, and which file.
 */
public class CooperateInfo implements Serializable {

    private String organizer;
    private String convid;
    private String sessionid;
    private String dentryid;
    private String md5;
    private String filename;

    /**
     * Leaves every field null until its setter is called.
     */
    public CooperateInfo() {
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public String getConvid() {
        return convid;
    }

    public void setConvid(String convid) {
        this.convid = convid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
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
}
