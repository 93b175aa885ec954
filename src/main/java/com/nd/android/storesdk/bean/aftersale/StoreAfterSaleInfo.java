/*
 * Holds the id returned for a submitted after-sale request; Jackson sets the field, and there is
 * no getter.
 */
package com.nd.android.storesdk.bean.aftersale;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 提交售后申请的结果
 */
public class StoreAfterSaleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    public StoreAfterSaleInfo() {
    }
}
