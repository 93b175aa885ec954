/*
 * Carries the user's certificates as returned for getMyCoinCertificate: total is the count the
 * server reports and items holds the UserCoinCertificate entries. Items is null when the key is
 * absent, so check it before iterating.
 */
package com.nd.ele.android.coin.certificate.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MyCoinCertificate {

    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<UserCoinCertificate> items;

    public MyCoinCertificate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<UserCoinCertificate> getItems() {
        return items;
    }

    public void setItems(List<UserCoinCertificate> items) {
        this.items = items;
    }
}
