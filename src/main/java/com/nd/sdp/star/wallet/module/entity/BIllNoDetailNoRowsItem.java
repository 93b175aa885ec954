/*
 * Read-only row of the bill list, filled by Jackson from the JSON keys named in the annotations.
 * There are no setters, so values arrive only through deserialisation into an object made by the
 * no-argument constructor.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 账单明细的一行
 */
public class BIllNoDetailNoRowsItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("order_id")
    private String order_id;

    @JsonProperty("week_str")
    private String week_str;

    @JsonProperty("date_str")
    private String date_str;

    @JsonProperty("pic")
    private String pic;

    /**
     * A missing is_income key leaves this false.
     */
    @JsonProperty("is_income")
    private boolean is_income;

    @JsonProperty("amount")
    private String amount;

    @JsonProperty("body")
    private String body;

    @JsonProperty("channel")
    private String channel;

    public BIllNoDetailNoRowsItem() {
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getWeek_str() {
        return week_str;
    }

    public String getDate_str() {
        return date_str;
    }

    public String getPic() {
        return pic;
    }

    public String getAmount() {
        return amount;
    }

    public String getBody() {
        return body;
    }

    public String getChannel() {
        return channel;
    }

    public boolean is_income() {
        return is_income;
    }
}
