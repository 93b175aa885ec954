/*
 * Immutable request body for checking the payment password. Jackson writes uid, password and sign
 * under the annotated keys.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 校验支付密码的请求体；sign 为 MD5(uid + password + 动态因子)
 */
public class ModuleWalletPaymentPasswordCheckParam {

    @JsonProperty("uid")
    private String uid;

    @JsonProperty("password")
    private String password;

    @JsonProperty("sign")
    private String sign;

    /**
     * No hashing happens here, so the caller must compute the sign before building the object; the
     * constructor stores the value as given.
     */
    public ModuleWalletPaymentPasswordCheckParam(String uid, String password, String sign) {
        this.uid = uid;
        this.password = password;
        this.sign = sign;
    }

    public String getUid() {
        return uid;
    }

    public String getPassword() {
        return password;
    }

    public String getSign() {
        return sign;
    }
}
