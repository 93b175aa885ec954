/*
 * Serializable holder for an exam's shared web address, read from and written to the JSON key
 * web_url.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ExamShareInfo implements Serializable {

    @JsonProperty("web_url")
    private String webUrl;

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
