/*
 * Response model that holds only the download field of the JSON. Any other fields are skipped, and
 * download stays null when the response has none.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetDownload {
    @JsonProperty("download")
    private String download;

    public ResultGetDownload() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }
}
