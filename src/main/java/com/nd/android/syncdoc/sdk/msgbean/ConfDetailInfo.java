/*
 * Standalone bean that does not extend BaseSyncDocMsg; it is the type of the info value carried by
 * CnfMemberAdded and CnfMemberDeleted. Numeric fields are primitive longs that default to 0, and
 * the two strings default to null.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

public class ConfDetailInfo {
    /**
     * Stored as a long here, while BaseSyncDocMsg keeps its conference id as a String, so
     * comparing the two needs a conversion such as Long.parseLong.
     */
    private long conference_id;
    private String name;
    private long org_id;
    private long creator_uid;
    private long num;
    private String convid;
    /**
     * A long here, but CnfSyncChange, StartSyncDocReq and CnfMemberCallNotify keep gid as a
     * String, so matching them needs a conversion.
     */
    private long gid;
    public ConfDetailInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public long getConference_id() {
        return conference_id;
    }
    public void setConference_id(long conference_id) {
        this.conference_id = conference_id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public long getOrg_id() {
        return org_id;
    }
    public void setOrg_id(long org_id) {
        this.org_id = org_id;
    }
    public long getCreator_uid() {
        return creator_uid;
    }
    public void setCreator_uid(long creator_uid) {
        this.creator_uid = creator_uid;
    }
    public long getNum() {
        return num;
    }
    public void setNum(long num) {
        this.num = num;
    }
    public String getConvid() {
        return convid;
    }
    public void setConvid(String convid) {
        this.convid = convid;
    }
    public long getGid() {
        return gid;
    }
    public void setGid(long gid) {
        this.gid = gid;
    }
}
