/*
 * Jackson binding for the API host list, the upload host list and the download host entry of one
 * host set.
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用的域名列表：接口域名、上传域名、下载域名（公开、私有）
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataHosts {

    /**
     * The lists start empty, so a missing key gives an empty list that is still written; an
     * explicit JSON null or a null setter call leaves null instead.
     */
    @JsonProperty("api")
    private List<String> api = new ArrayList<String>();
    @JsonProperty("upload")
    private List<String> upload = new ArrayList<String>();
    /**
     * No default value, so download stays null when the key is missing.
     */
    @JsonProperty("download")
    private DownloadHost download;

    public DataHosts() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("api")
    public List<String> getApi() {
        return api;
    }

    @JsonProperty("api")
    public void setApi(List<String> api) {
        this.api = api;
    }

    @JsonProperty("upload")
    public List<String> getUpload() {
        return upload;
    }

    @JsonProperty("upload")
    public void setUpload(List<String> upload) {
        this.upload = upload;
    }

    @JsonProperty("download")
    public DownloadHost getDownload() {
        return download;
    }

    @JsonProperty("download")
    public void setDownload(DownloadHost download) {
        this.download = download;
    }
}
