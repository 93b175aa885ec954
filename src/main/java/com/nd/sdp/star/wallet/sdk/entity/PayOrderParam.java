/*
 * Request body for paying an order from the wallet balance, written to JSON by Jackson under the
 * @JsonProperty names. getMd5str builds an MD5 digest from the fields set so far plus a dynamic
 * key, so uid, order_id and password must be set before it is called.
 */
package com.nd.sdp.star.wallet.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.commons.util.security.MD5;

/**
 * 余额支付订单的请求体；sign 覆盖已设置的 uid、order_id、password 和动态因子。
 */
public class PayOrderParam {

    @JsonProperty("uid")
    private String uid;

    @JsonProperty("order_id")
    private String order_id;

    @JsonProperty("password")
    private String password;

    @JsonProperty("sign")
    private String sign;

    public PayOrderParam() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * MD5(uid + order_id + password + dynamicKey), over the fields set so far.
     */
    public String getMd5str(String dynamicKey) {
        // Reads the fields at call time, so a setter called afterwards is not covered by the
        // digest.
        return MD5.getMD5(nz(uid) + nz(order_id) + nz(password) + nz(dynamicKey));
    }

    /**
     * Maps null to "" so a missing part adds nothing rather than the text "null".
     */
    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
