/*
 * Immutable request body for checking an SMS code. It is fixed at construction, and Jackson writes
 * it under the annotated keys. It has no no-argument constructor and is not Serializable.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 校验短信验证码的请求体（手机号、验证码、国家区号）
 */
public class ModuleWalletCheckSmsCodeParam {

    @JsonProperty("mobile")
    private String mobile;

    @JsonProperty("sms_code")
    private String sms_code;

    @JsonProperty("country_code")
    private String country_code;

    /**
     * The arguments are mobile, code and country code, in that order. All three are strings, so a
     * swapped argument would still compile.
     */
    public ModuleWalletCheckSmsCodeParam(String mobile, String sms_code, String country_code) {
        this.mobile = mobile;
        this.sms_code = sms_code;
        this.country_code = country_code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSms_code() {
        return sms_code;
    }

    public String getCountry_code() {
        return country_code;
    }
}
