/*
 * Jackson target for the image-captcha response; unknown JSON keys are ignored, and the field
 * annotations alone set the wire names t and img because every accessor is hidden from Jackson.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 图形验证码(POST character)：t 为验证码会话标识，img 为图片内容(Base64)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class Captcha {

    @JsonProperty("t")
    private String mTId;

    @JsonProperty("img")
    private String mImage;

    @JsonIgnore
    public String getTId() {
        return mTId;
    }

    @JsonIgnore
    public void setTId(String tId) {
        mTId = tId;
    }

    @JsonIgnore
    public String getImage() {
        return mImage;
    }

    @JsonIgnore
    public void setImage(String image) {
        mImage = image;
    }
}
