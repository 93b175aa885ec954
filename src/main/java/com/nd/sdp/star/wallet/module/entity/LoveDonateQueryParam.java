/*
 * Plain mutable holder of the donation-record query conditions. It has no JSON annotations and can
 * be passed whole because it is Serializable.
 */
package com.nd.sdp.star.wallet.module.entity;

import java.io.Serializable;

/**
 * 爱心捐赠记录的查询条件（以全局参数拼进地址）
 */
public class LoveDonateQueryParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The four int fields default to 0 when never set, so an unset page or month cannot be told
     * apart from an explicit 0.
     */
    private int page;

    private int rows;

    private int year;

    private int month;

    /**
     * channel and currency stay null until set.
     */
    private String channel;

    private String currency;

    public LoveDonateQueryParam() {
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
