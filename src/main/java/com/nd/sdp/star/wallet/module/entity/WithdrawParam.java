/*
 * Mutable request body for a withdrawal. Callers set the fields, compute a digest with the
 * three-argument getSign, and store it with setSign. getSign only returns the digest and does not
 * write the sign field, so both steps must happen before serialization. Jackson writes the fields
 * under the snake_case keys.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.commons.util.security.MD5;

/**
 * 提现的请求体：金额、手续费、收款账户和户名；sign 由 getSign 算出。
 */
public class WithdrawParam {

    /**
     * cash_amount is a double. In getSign it is turned into text by string concatenation, so 100
     * becomes "100.0", and the digest depends on that exact text.
     */
    @JsonProperty("cash_amount")
    private double cash_amount;

    @JsonProperty("withdraw_fee")
    private double withdraw_fee;

    @JsonProperty("withdraw_to")
    private String withdraw_to;

    @JsonProperty("validate_name")
    private String validate_name;

    /**
     * pick_all defaults to false until set.
     */
    @JsonProperty("pick_all")
    private boolean pick_all;

    @JsonProperty("password")
    private String password;

    @JsonProperty("client_ip")
    private String client_ip;

    @JsonProperty("sign")
    private String sign;

    public WithdrawParam() {
    }

    public double getCash_amount() {
        return cash_amount;
    }

    public void setCash_amount(double cash_amount) {
        this.cash_amount = cash_amount;
    }

    public double getWithdraw_fee() {
        return withdraw_fee;
    }

    public void setWithdraw_fee(double withdraw_fee) {
        this.withdraw_fee = withdraw_fee;
    }

    public String getWithdraw_to() {
        return withdraw_to;
    }

    public void setWithdraw_to(String withdraw_to) {
        this.withdraw_to = withdraw_to;
    }

    public String getValidate_name() {
        return validate_name;
    }

    public void setValidate_name(String validate_name) {
        this.validate_name = validate_name;
    }

    public boolean isPick_all() {
        return pick_all;
    }

    public void setPick_all(boolean pick_all) {
        this.pick_all = pick_all;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * MD5(uid + withdrawType + cash_amount + password + dynamicKey): the signature covers the
     * amount, so it is computed after the amount and password are set.
     */
    public String getSign(String uid, String withdrawType, String dynamicKey) {
        // The parts are concatenated with no separators. For example, uid "u1", type "A", amount
        // 5.5, password "p" and key "k" hash the text "u1A5.5pk". A null password or key is
        // appended as the text "null".
        return MD5.getMD5(uid + withdrawType + cash_amount + password + dynamicKey);
    }
}
