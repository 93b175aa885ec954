package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.commons.util.security.MD5;

import java.io.Serializable;

/**
 * Request of a payment voucher for an order in a cash channel (Alipay, WeChat, PayPal). The sign is
 * the MD5 of the other fields, joined in name order as "name=value" with "&".
 */
public class PaymentGetAlipayVoucherParam implements Serializable {

    @JsonProperty("order_id")
    private String order_id;
    @JsonProperty("payment_channel")
    private String payment_channel;
    @JsonProperty("public_key")
    private String public_key;
    @JsonProperty("wallet_sign")
    private String wallet_sign;
    @JsonProperty("sign")
    private String sign;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPayment_channel(String payment_channel) {
        this.payment_channel = payment_channel;
    }

    public void setPublic_key(String public_key) {
        this.public_key = public_key;
    }

    public void setWallet_sign(String wallet_sign) {
        this.wallet_sign = wallet_sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * The sign field is not part of its own source, and calSign does not store it, so callers must
     * pass the result to setSign. Null fields count as empty. With order_id=7 alone, the hashed
     * text is "order_id=7&payment_channel=&public_key=&wallet_sign=".
     */
    public String calSign() {
        String source = "order_id=" + nullToEmpty(order_id)
                + "&payment_channel=" + nullToEmpty(payment_channel)
                + "&public_key=" + nullToEmpty(public_key)
                + "&wallet_sign=" + nullToEmpty(wallet_sign);
        return MD5.getMD5(source);
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
