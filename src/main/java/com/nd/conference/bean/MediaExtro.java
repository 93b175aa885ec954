/*
 * Public-field record of a name, a session id and an integer conference id.
 */
package com.nd.conference.bean;

/**
 * 视频会议扩展信息
 */
public class MediaExtro {
    public String name;
    public String sessionid;
    public int conference_id;

    public MediaExtro() {
    }
}
