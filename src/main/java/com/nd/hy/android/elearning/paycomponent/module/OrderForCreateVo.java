/*
 * Carries the fields for creating an order. Jackson maps each field to a snake_case JSON key
 * through @JsonProperty, and Serializable lets the object also pass through Java serialization.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class OrderForCreateVo implements Serializable{

    /**
     * paySource is a primitive int, so an unset value reads as 0 rather than null.
     */
    @JsonProperty("pay_source")
    private int paySource;
    @JsonProperty("unit_id")
    private String unitId;
    @JsonProperty("context_id")
    private String contextId;

    public OrderForCreateVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPaySource() {
        return paySource;
    }

    public void setPaySource(int paySource) {
        this.paySource = paySource;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }
}
