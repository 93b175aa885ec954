/*
 * Jackson binding for one upload address and one download address, read from and written to the
 * "upload" and "download" keys; unknown keys are skipped and a null address is not written.
 */
package com.nd.smartcan.content.base.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 一组上传、下载地址
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class HostData {

    /**
     * Both fields stay null when their key is missing, so callers must check them before use.
     */
    @JsonProperty("upload")
    private String upload;
    @JsonProperty("download")
    private String download;

    public HostData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("upload")
    public String getUpload() {
        return upload;
    }

    @JsonProperty("upload")
    public void setUpload(String upload) {
        this.upload = upload;
    }

    @JsonProperty("download")
    public String getDownload() {
        return download;
    }

    @JsonProperty("download")
    public void setDownload(String download) {
        this.download = download;
    }
}
