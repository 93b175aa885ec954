/*
 * Read-only JSON model of one donation record row. Jackson fills the six string fields from the
 * same-named keys. week_str and date_str arrive already formatted, so no date parsing happens
 * here. amount and unit are kept apart as strings, and pic holds the picture reference as sent.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 捐赠记录的一行
 */
public class PersonalDonateRowsItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("week_str")
    private String week_str;

    @JsonProperty("date_str")
    private String date_str;

    @JsonProperty("pic")
    private String pic;

    @JsonProperty("amount")
    private String amount;

    @JsonProperty("body")
    private String body;

    @JsonProperty("unit")
    private String unit;

    public PersonalDonateRowsItem() {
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

    public String getUnit() {
        return unit;
    }
}
