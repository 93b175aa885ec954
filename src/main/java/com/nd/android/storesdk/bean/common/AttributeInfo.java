/*
 * Holds one SKU attribute, a name and its value, filled by Jackson from JSON and read through
 * getters.
 */
package com.nd.android.storesdk.bean.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 商品规格的一个属性（名称和取值）
 */
public class AttributeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("name")
    private String name;

    @JsonProperty("value")
    private String value;

    public AttributeInfo() {
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
