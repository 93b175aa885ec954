/*
 * Holds one goods category read from JSON: id, name and icon. Jackson fills the id, but it has no
 * getter.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 商品分类
 */
public class CategoryInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("icon")
    private String icon;

    public CategoryInfo() {
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
