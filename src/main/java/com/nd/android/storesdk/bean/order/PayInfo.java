/*
 * Records one payment of an order, with each field bound to a snake_case JSON key through
 * @JsonProperty for Jackson; it only stores values and computes nothing.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class PayInfo implements Serializable {


    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("order_id")
    private String orderId;

    /**
     * Plain int with no default, unlike the OrderPostParam field with the same key, which starts
     * at 2.
     */
    @JsonProperty("pay_source")
    private int paySource;

    @JsonProperty("pay_channel")
    private String payChannel;

    @JsonProperty("amount")
    private double amount;

    /**
     * The Java name is payIp but the JSON key is ip, the same key that OrderPostParam sends.
     */
    @JsonProperty("ip")
    private String payIp;

    /**
     * Held as long so large time values fit without overflow; it is 0 when the key is absent.
     */
    @JsonProperty("pay_time")
    private long payTime;

    public PayInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPaySource() {
        return paySource;
    }

    public void setPaySource(int paySource) {
        this.paySource = paySource;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getPayIp() {
        return payIp;
    }

    public void setPayIp(String payIp) {
        this.payIp = payIp;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }
}
