/*
 * Read by Jackson from the create-order response. Snake_case keys such as order_id and picture_url
 * are mapped to camelCase fields, and unknown keys are skipped. Every field is a String, so any
 * key the server leaves out is null.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The order the server made for a purchase, with the voucher the payment component pays.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderResultVo implements Serializable {

    @JsonProperty("order_id")
    private String orderId;
    @JsonProperty("account_id")
    private String accountId;
    /**
     * Passed on as the server sent it; this class neither reads nor checks its contents.
     */
    @JsonProperty("voucher")
    private String voucher;
    @JsonProperty("name")
    private String name;
    @JsonProperty("description")
    private String description;
    /**
     * A URL string that is not loaded or checked here.
     */
    @JsonProperty("picture_url")
    private String pictureUrl;
    /**
     * Display text for the price, not a number to compute with.
     */
    @JsonProperty("display_amount")
    private String displayAmount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getDisplayAmount() {
        return displayAmount;
    }

    public void setDisplayAmount(String displayAmount) {
        this.displayAmount = displayAmount;
    }

}
