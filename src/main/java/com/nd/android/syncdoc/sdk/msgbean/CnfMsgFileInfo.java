package com.nd.android.syncdoc.sdk.msgbean;

/**
 * A conference file carried in the add/delete files notices: its dentry id, name and md5.
 */
public class CnfMsgFileInfo {
    /**
     * Each field stays null until its setter is called.
     */
    private String dentryid;
    private String filename;
    private String md5;

    /**
     * The no-argument constructor and setters let the notice JSON fill this object.
     */
    public CnfMsgFileInfo() {
    }

    public String getDentryid() {
        return dentryid;
    }

    public void setDentryid(String dentryid) {
        this.dentryid = dentryid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
