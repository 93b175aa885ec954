/*
 * Carries the fields of a conference-end message. The field annotations map them from the JSON
 * keys conference_id, convid, organizer, sessionid and seqno. The class has no logic beyond its
 * getters and setters.
 */
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class AssistConferenceEnd {

    @JsonProperty("conference_id")
    private String conference_id;
    @JsonProperty("convid")
    private String convid;
    @JsonProperty("organizer")
    private String organizer;
    @JsonProperty("sessionid")
    private String sessionid;
    /**
     * Because seqno is a primitive long, it stays 0 when a message has no seqno.
     */
    @JsonProperty("seqno")
    private long seqno;

    public AssistConferenceEnd() {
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
