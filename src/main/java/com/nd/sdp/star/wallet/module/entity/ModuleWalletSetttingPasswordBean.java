/*
 * Immutable request body for setting the payment password. Jackson serializes it under the
 * annotated keys.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 设置支付密码的请求体；sign 为 MD5(uid + password + 动态因子)，code 为找回密码时的短信验证码
 */
public class ModuleWalletSetttingPasswordBean {

    @JsonProperty("uid")
    private String uid;

    @JsonProperty("sign")
    private String sign;

    @JsonProperty("password")
    private String password;

    @JsonProperty("code")
    private String code;

    /**
     * The parameter order is uid, sign, password, code. This differs from the check-password body,
     * where password comes before sign. Every parameter is a string, so a swap would still
     * compile.
     */
    public ModuleWalletSetttingPasswordBean(String uid, String sign, String password, String code) {
        this.uid = uid;
        this.sign = sign;
        this.password = password;
        this.code = code;
    }

    public String getUid() {
        return uid;
    }

    public String getSign() {
        return sign;
    }

    public String getPassword() {
        return password;
    }

    public String getCode() {
        return code;
    }
}
