/*
 * Wraps the single web_url string of an exam's share data, bound by Jackson and held by ExamDetail
 * under exam_share_info. It is Serializable so it can be serialized along with that ExamDetail.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ExamShareInfo implements Serializable {

    @JsonProperty("web_url")
    private String webUrl;

    public ExamShareInfo() {
        // never runs; keeps a reference to Hack for the hotfix framework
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
