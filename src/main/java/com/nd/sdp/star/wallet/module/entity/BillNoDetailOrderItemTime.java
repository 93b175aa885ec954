/*
 * Holds the create_time string of one bill entry, which Jackson fills from the JSON key of the
 * same name through the field annotation.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 账单详情的时间
 */
public class BillNoDetailOrderItemTime implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("create_time")
    private String create_time;

    public BillNoDetailOrderItemTime() {
    }
}
