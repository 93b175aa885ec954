/*
 * Jackson wrapper for a page of results: data holds the page's items and count holds the total.
 * Unknown keys are skipped.
 */
package com.nd.sdp.android.recom.sdk.model;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 推荐服务的分页外壳：data 放本页数据，count 是总数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseEntry<T> implements Serializable {

    /**
     * The page is read from "data" or, through the alias, from "items", so both answer shapes fill
     * the same field.
     */
    @JsonProperty("data")
    @JsonAlias("items")
    private T data;

    /**
     * A missing count stays 0.
     */
    @JsonProperty("count")
    private int count;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
