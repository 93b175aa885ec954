package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A request body sent encrypted: the RSA-encrypted, Base64-encoded JSON of the parameters.
 */
public class CommonRsaData implements Serializable {

    /**
     * This is the only field, so the encrypted body goes out as {"data": "..."}.
     */
    @JsonProperty("data")
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
