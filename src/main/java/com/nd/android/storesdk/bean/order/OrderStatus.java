/*
 * Carries an order's payment state as a single int that Jackson reads from the pay_state key; a
 * missing key leaves 0.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class OrderStatus implements Serializable{

    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("pay_state")
    private int payState;

    public OrderStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }
}
