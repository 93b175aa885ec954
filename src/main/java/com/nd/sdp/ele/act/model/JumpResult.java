/*
 * Jackson-bound response carrying a single URL, read from the JSON key "cmp_url".
 */
package com.nd.sdp.ele.act.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class JumpResult {

    @JsonProperty("cmp_url")
    private String cmpUrl;

    public String getCmpUrl() {
        return cmpUrl;
    }

    public void setCmpUrl(String cmpUrl) {
        this.cmpUrl = cmpUrl;
    }


}
