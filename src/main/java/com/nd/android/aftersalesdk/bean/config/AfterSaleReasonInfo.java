/*
 * The after-sale reasons configured on the server, held as one string read from "reasons"; with no
 * setter, only Jackson fills it.
 */
package com.nd.android.aftersalesdk.bean.config;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 售后原因配置
 */
public class AfterSaleReasonInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("reasons")
    private String reasons;

    public AfterSaleReasonInfo() {
    }

    public String getReasons() {
        return reasons;
    }
}
