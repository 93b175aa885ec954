/*
 * Mutable request body for placing a top-up order. Callers set each field through its setter, and
 * Jackson writes the fields under the snake_case keys on the annotations. The Java names copy
 * those keys, which is why the getters and setters contain underscores. Nothing here computes or
 * checks the sign; the field stores whatever string the caller passes.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 充值下单的请求体
 */
public class CreateOrderRequestBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("uid")
    private String uid;

    @JsonProperty("client_ip")
    private String client_ip;

    /**
     * pay_source is a primitive int, so if it is never set it is sent as 0 rather than left out.
     */
    @JsonProperty("pay_source")
    private int pay_source;

    @JsonProperty("channel")
    private String channel;

    @JsonProperty("good_id")
    private String good_id;

    /**
     * The amount is a string and is sent exactly as the caller formats it, with no numeric check
     * here.
     */
    @JsonProperty("amount")
    private String amount;

    @JsonProperty("sign")
    private String sign;

    public CreateOrderRequestBean() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public int getPay_source() {
        return pay_source;
    }

    public void setPay_source(int pay_source) {
        this.pay_source = pay_source;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
