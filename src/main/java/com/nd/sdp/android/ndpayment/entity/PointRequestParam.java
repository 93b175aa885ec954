package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.commons.util.security.MD5;

import java.io.Serializable;

/**
 * Request to pay an order with points: the user, the point kind and the order, signed with the
 * wallet's one-time key (MD5 of "uid=..&point_name=..&order_id=..&key=<key>").
 */
public class PointRequestParam implements Serializable {

    @JsonProperty("uid")
    private String uid;
    @JsonProperty("point_name")
    private String point_name;
    @JsonProperty("order_id")
    private String order_id;
    @JsonProperty("sign")
    private String sign;

    public PointRequestParam(String uid, String point_name, String order_id) {
        this.uid = uid;
        this.point_name = point_name;
        this.order_id = order_id;
    }

    /**
     * Signs the request with the key and returns the sign.
     */
    public String getSign(String dynamicKey) {
        // Null fields become the text "null" through concatenation, unlike calSign's empty
        // strings. The sign is also stored in the serialized field, so call this before sending
        // the request.
        sign = MD5.getMD5("uid=" + uid + "&point_name=" + point_name + "&order_id=" + order_id
                + "&key=" + dynamicKey);
        return sign;
    }
}
