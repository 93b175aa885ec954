/*
 * Read-only JSON model of the top-up goods list response. Jackson maps the rows array onto
 * ModuleWalletGoodInfo items and keeps msg and obj as plain strings.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 充值商品列表
 */
public class ModuleWalletAllGoodsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * rows stays null when the key is absent, so callers should check it before iterating.
     */
    @JsonProperty("rows")
    private ModuleWalletGoodInfo[] rows;

    @JsonProperty("msg")
    private String msg;

    @JsonProperty("obj")
    private String obj;

    public ModuleWalletAllGoodsInfo() {
    }

    public ModuleWalletGoodInfo[] getRows() {
        return rows;
    }

    public String getMsg() {
        return msg;
    }

    public String getObj() {
        return obj;
    }
}
