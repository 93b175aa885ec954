/*
 * Jackson-bound result holding a real price and its currency.
 */
package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class PaymentExchangeResultInfo {

    /**
     * This is a primitive double, so a missing real_price reads as 0.0 rather than null and cannot
     * be told apart from a real zero.
     */
    @JsonProperty ("real_price")
    private double real_price;
    @JsonProperty ("currency")
    private String currency;

    public PaymentExchangeResultInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public double getReal_price() {
        return real_price;
    }

    public void setReal_price(double real_price) {
        this.real_price = real_price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
