/*
 * Serializable holder for one share link, which Jackson fills from the JSON key web_url.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class TrainShareInfo implements Serializable {

    /**
     * Left null when the JSON has no web_url key.
     */
    @JsonProperty("web_url")
    private String webUrl;

    public TrainShareInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
