/*
 * One title/content entry of a bill's details, bound by Jackson to the JSON keys type, title and
 * detail_data and read only through getters.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 账单详情中的一项（标题和内容）
 */
public class BillNoDetailOrderItemDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("type")
    private String type;

    @JsonProperty("title")
    private String title;

    @JsonProperty("detail_data")
    private String detail_data;

    public BillNoDetailOrderItemDetails() {
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail_data() {
        return detail_data;
    }
}
