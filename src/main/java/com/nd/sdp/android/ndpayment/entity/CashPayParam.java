/*
 * Jackson maps the wallet's answer onto this bean, dropping keys it does not know, so extra fields
 * from the server do not break parsing.
 */
package com.nd.sdp.android.ndpayment.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Answer of the wallet's pay voucher request: error code ("0" when the voucher was made), message
 * and the voucher.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CashPayParam implements Serializable {

    @JsonProperty("errorCode")
    private String errorCode;
    @JsonProperty("msg")
    private String msg;
    /**
     * The voucher nested under "data"; it stays null when the answer carries no such key.
     */
    @JsonProperty("data")
    private CashPayparamDetail data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public CashPayparamDetail getData() {
        return data;
    }

    public void setData(CashPayparamDetail data) {
        this.data = data;
    }
}
