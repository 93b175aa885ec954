/*
 * Wraps a single string under the JSON key data. Unlike the response models it has a setter, so
 * callers fill the value before the object is serialized.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * RSA 加密后以 Base64 传送的请求体
 */
public class CommonRsaData implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("data")
    private String data;

    public CommonRsaData() {
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
