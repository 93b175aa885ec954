/*
 * Read-only JSON model of one password-free small-payment limit option.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 小额免密支付的一个额度选项
 */
public class ModuleWalletExemptPwdPennyPayItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Jackson maps pay_item_id and pay_item_name onto camelCase fields, so the Java names differ
     * from the wire keys, and renaming a field needs no annotation change.
     */
    @JsonProperty("pay_item_id")
    private String payItemId;

    @JsonProperty("pay_item_name")
    private String payItemName;

    @JsonProperty("unit")
    private String unit;

    public ModuleWalletExemptPwdPennyPayItem() {
    }

    public String getPayItemId() {
        return payItemId;
    }

    public String getPayItemName() {
        return payItemName;
    }

    public String getUnit() {
        return unit;
    }
}
