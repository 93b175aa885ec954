package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Body of the mobile verification requests: the mobile number, and the code the user received
 * when it is being checked.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PhoneCode implements Serializable {

    /**
     * A long keeps digits only, so a leading zero or plus sign is lost: 0138 becomes 138. When
     * unset it is 0 and is still sent, since NON_NULL skips only nulls.
     */
    @JsonProperty("mobile")
    private long mobile;

    /**
     * Left null by the one-argument constructor, so that body holds only mobile.
     */
    @JsonProperty("code")
    private String code;

    public PhoneCode() {
    }

    public PhoneCode(long mobile) {
        this.mobile = mobile;
    }

    public PhoneCode(long mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }

    public long getMobile() {
        return mobile;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
