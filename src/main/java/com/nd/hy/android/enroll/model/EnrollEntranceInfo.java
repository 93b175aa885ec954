/*
 * Carries what an enrollment entry point needs to render: the open window as start and end, the
 * quota and current count, nested payment strategy, pay order and currency objects, a status code
 * and a preformatted price string. Jackson creates it through the public no-argument constructor
 * and fills the annotated fields, and the accessors return and store values unchanged.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 报名入口数据信息
 */
public class EnrollEntranceInfo {
    /**
     * Nine status codes, 0 to 8, for the status field. This class never enforces them, so
     * setStatus and the JSON accept any int.
     */
    public static final int STATUS_UNLOGIN = 0;
    public static final int STATUS_ALEADY_ENROLLED = 1;
    public static final int STATUS_CAN_ENROLL = 2;
    public static final int STATUS_NOT_START = 3;
    public static final int STATUS_ENROLL_IS_END = 4;
    public static final int STATUS_PENDING_AUDIT = 5;
    public static final int STATUS_NEED_PAY = 6;
    public static final int STATUS_QUOTA_IS_FULL = 7;
    public static final int STATUS_PENDING_ENROLL_FORM = 8;

    /**
     * Unlike the String times in Enroll, start and end are Dates, so Jackson converts the JSON
     * value while binding.
     */
    @JsonProperty("start")
    private Date start;

    @JsonProperty("end")
    private Date end;

    /**
     * limit and enrolledCount are separate ints; no remaining quota is derived from them here.
     */
    @JsonProperty("limit")
    private int limit;

    @JsonProperty("enrolled_count")
    private int enrolledCount;

    /**
     * These nested objects stay null when their key is missing, so callers must check them before
     * reading.
     */
    @JsonProperty("payment_strategy")
    private EnrollStrategy paymentStrategy;

    @JsonProperty("pay_order")
    private EnrollPayOrder payOrder;

    @JsonProperty("currency")
    private Enrollcurrency currency;

    @JsonProperty("status")
    private int status;

    /**
     * 显示的价格
     */
    @JsonProperty("display_amount")
    private String displayAmount;

    public EnrollEntranceInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getEnrolledCount() {
        return enrolledCount;
    }

    public void setEnrolledCount(int enrolledCount) {
        this.enrolledCount = enrolledCount;
    }

    public EnrollStrategy getPaymentStrategy() {
        return paymentStrategy;
    }

    public void setPaymentStrategy(EnrollStrategy paymentStrategy) {
        this.paymentStrategy = paymentStrategy;
    }

    public EnrollPayOrder getPayOrder() {
        return payOrder;
    }

    public void setPayOrder(EnrollPayOrder payOrder) {
        this.payOrder = payOrder;
    }

    public Enrollcurrency getCurrency() {
        return currency;
    }

    public void setCurrency(Enrollcurrency currency) {
        this.currency = currency;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDisplayAmount() {
        return displayAmount;
    }

    public void setDisplayAmount(String displayAmount) {
        this.displayAmount = displayAmount;
    }
}
