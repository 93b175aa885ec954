/*
 * Holds four strings, gid, src_uri, dst_uri and type, alongside the inherited header; the
 * constructor sets all four, and each has a setter for later changes.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Notification that a conference member is being called.
 */
public class CnfMemberCallNotify extends BaseSyncDocMsg {

    String src_uri;
    String dst_uri;
    String gid;
    String type;

    /**
     * Arguments come in the order gid, src_uri, dst_uri, type, which differs from the field
     * declaration order, so passing values in field order would put each string in the wrong
     * field.
     */
    public CnfMemberCallNotify(String gid, String src_uri, String dst_uri, String type) {
        this.gid = gid;
        this.src_uri = src_uri;
        this.dst_uri = dst_uri;
        this.type = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public String getGid() {
        return gid;
    }
    public void setGid(String gid) {
        this.gid = gid;
    }
    public String getSrc_uri() {
        return src_uri;
    }
    public void setSrc_uri(String src_uri) {
        this.src_uri = src_uri;
    }
    public String getDst_uri() {
        return dst_uri;
    }
    public void setDst_uri(String dst_uri) {
        this.dst_uri = dst_uri;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }


}
