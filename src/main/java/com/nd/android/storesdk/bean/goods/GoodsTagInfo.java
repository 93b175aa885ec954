/*
 * A goods tag read from the JSON "id" and "name" keys. With no setters, Jackson fills the private
 * fields through their @JsonProperty annotations.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 商品标签
 */
public class GoodsTagInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A missing "id" leaves 0.
     */
    @JsonProperty("id")
    private long id;

    @JsonProperty("name")
    private String name;

    public GoodsTagInfo() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
