/*
 * Read-only JSON model of one top-up good, filled by Jackson from the annotated keys.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 一个充值商品
 */
public class ModuleWalletGoodInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("good_code")
    private String good_code;

    /**
     * price_real is a double, so binary rounding applies (0.1 is not stored exactly); format it
     * before display or equality checks.
     */
    @JsonProperty("price_real")
    private double price_real;

    /**
     * num defaults to 0 when the key is missing.
     */
    @JsonProperty("num")
    private int num;

    public ModuleWalletGoodInfo() {
    }

    public String getId() {
        return id;
    }

    public String getGood_code() {
        return good_code;
    }

    public double getPrice_real() {
        return price_real;
    }

    public int getNum() {
        return num;
    }
}
