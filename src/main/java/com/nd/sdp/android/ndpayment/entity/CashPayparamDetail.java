/*
 * Jackson bean for a voucher whose JSON keys are capitalized (PayParams, PublicKey, Channel and so
 * on), unlike the Java field names. Every field is kept as a String, so numbers such as Amount
 * arrive as text, and unknown keys are dropped.
 */
package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The payment voucher of an order: what the payment SDK needs to pay it in the chosen channel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CashPayparamDetail implements Serializable {

    /**
     * The mapping depends on the annotation value, not the field name, so renaming a field is
     * harmless but changing the quoted key breaks parsing.
     */
    @JsonProperty("PayParams")
    private String payParams;
    @JsonProperty("PublicKey")
    private String publicKey;
    @JsonProperty("Channel")
    private String channel;
    @JsonProperty("OrderNo")
    private String orderNo;
    /**
     * Kept as received text; this class does not parse or validate the amount.
     */
    @JsonProperty("Amount")
    private String amount;
    @JsonProperty("ClientIp")
    private String clientIp;
    @JsonProperty("Subject")
    private String subject;
    @JsonProperty("Body")
    private String body;
    /**
     * Expiry is kept as text in whatever format the server sends.
     */
    @JsonProperty("TimeExpire")
    private String timeExpire;
    @JsonProperty("Remark")
    private String remark;
    /**
     * Stored as received; this class neither computes nor checks the sign.
     */
    @JsonProperty("Sign")
    private String sign;

    public String getPayParams() {
        return payParams;
    }

    public void setPayParams(String payParams) {
        this.payParams = payParams;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTimeExpire() {
        return timeExpire;
    }

    public void setTimeExpire(String timeExpire) {
        this.timeExpire = timeExpire;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
