/*
 * Self-pickup details attached to an order: the pickup point's title and address, plus the
 * collecting user's name, phone and draw time, all read from JSON and exposed read-only.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 订单的自提信息
 */
public class OrderSelfTakeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    private String title;

    @JsonProperty("address")
    private String address;

    @JsonProperty("user_name")
    private String userName;

    /**
     * Stored as a long, so leading zeros in the number are not kept. A missing value reads as 0.
     */
    @JsonProperty("phone_no")
    private long phoneNo;

    /**
     * A missing "draw_time" reads as 0.
     */
    @JsonProperty("draw_time")
    private long drawTime;

    public OrderSelfTakeInfo() {
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getUserName() {
        return userName;
    }

    public long getPhoneNo() {
        return phoneNo;
    }

    public long getDrawTime() {
        return drawTime;
    }
}
