/*
 * Serializable value object for one conference's details: invite code, name, several ids, the
 * conference number, conversation and group ids, creation time, and a video-conference URI and id.
 * Every field is a String. It is filled field by field through setters or through the two
 * name-taking constructors, and it has no validation or derived state.
 */
package com.nd.conference.bean;

import java.io.Serializable;

public class Conference implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization matching across builds while the field
     * layout stays compatible. Changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -7060210544600464481L;


    private String code;    //邀请码
    private String notify_convid;
    private String name;    //会议名
    private String conference_id;//会议id
    private String org_id;
    private String creator_uid;
    private String num;//会议编号
    private String convid;
    private String gid;
    /**
     * The creation time is kept as a raw string and nothing here parses it, so callers have to
     * handle its format themselves.
     */
    private String create_time;//2010-10-1 12：30：00
    private String notify_gid;



    private String vconf_uri;
    private String vconf_id;

    public Conference() {
    }

    /**
     * Sets only the name and the notification group id; every other field stays null.
     */
    public Conference(String name, String notify_gid) {
        this.name = name;
        this.notify_gid = notify_gid;
    }

    /**
     * Sets only the name; all ids, codes and times stay null until their setters are called.
     */
    public Conference(String name) {
        this.name = name;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNotify_convid() {
        return notify_convid;
    }

    public void setNotify_convid(String notify_convid) {
        this.notify_convid = notify_convid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConference_id() {
        return conference_id;
    }

    public void setConference_id(String conference_id) {
        this.conference_id = conference_id;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getCreator_uid() {
        return creator_uid;
    }

    public void setCreator_uid(String creator_uid) {
        this.creator_uid = creator_uid;
    }


    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getConvid() {
        return convid;
    }

    public void setConvid(String convid) {
        this.convid = convid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getNotify_gid() {
        return notify_gid;
    }

    public void setNotify_gid(String notify_gid) {
        this.notify_gid = notify_gid;
    }

    public String getVconf_uri() {
        return vconf_uri;
    }

    public void setVconf_uri(String vconf_uri) {
        this.vconf_uri = vconf_uri;
    }

    public String getVconf_id() {
        return vconf_id;
    }

    public void setVconf_id(String vconf_id) {
        this.vconf_id = vconf_id;
    }
}
