/*
 * Holds an array of SupportCoin values behind a plain getter and setter. Unlike the other entities
 * here, its field has no @JsonProperty annotation.
 */
package com.nd.sdp.android.ndpayment.entity;

import com.nd.sdp.imapp.fix.Hack;

public class PaymentSupportCurrency {

    private SupportCoin[] currencies;

    public PaymentSupportCurrency() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SupportCoin[] getCurrencies() {
        return currencies;
    }

    public void setCurrencies(SupportCoin[] currencies) {
        this.currencies = currencies;
    }
}
