/*
 * Describes one file for PDF conversion by its dentry id, md5 and name, plus the id of the
 * conference it belongs to.
 */
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 *  dentry id : 某一文件在网盘系统里的id
 *  md5 : 文件的md5值
 *  name : 文件的原来的名称
 */
public class PdfTransferFile {
    /**
     * Only dentryId has an explicit JSON name, dentry_id. The other three fields carry no
     * annotation, so their keys follow the mapper's default naming.
     */
    @JsonProperty("dentry_id")
    private String dentryId;
    private String md5;
    private String name;
    private String conference_id;

    public PdfTransferFile() {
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

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
