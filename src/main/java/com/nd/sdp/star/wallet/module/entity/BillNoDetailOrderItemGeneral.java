/*
 * Bill summary holding one title from JSON; with no getter, nothing in this class reads the title
 * back.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 账单详情的概要
 */
public class BillNoDetailOrderItemGeneral implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    private String title;

    public BillNoDetailOrderItemGeneral() {
    }
}
