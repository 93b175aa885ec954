/*
 * Carries dentryid, md5, filename and gid strings on the shared header; the constructor sets all
 * four, and each has a setter.
 */
package com.nd.android.syncdoc.sdk.msgbean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class StartSyncDocReq extends BaseSyncDocMsg{

    @JsonProperty("dentryid")
    private String dentryid;
    @JsonProperty("md5")
    private String md5;
    @JsonProperty("filename")
    private String filename;

    @JsonProperty("gid")
    private String gid;


    /**
     * There is no no-argument constructor, so Jackson cannot build this class from JSON without
     * extra configuration; arguments run dentryid, md5, filename, gid.
     */
    public StartSyncDocReq(String dentryid,String md5,String filename,String gid){
        this.dentryid = dentryid;
        this.md5 = md5;
        this.filename = filename;
        this.gid = gid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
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

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

}
