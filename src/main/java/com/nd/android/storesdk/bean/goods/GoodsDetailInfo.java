/*
 * Adds the "images" string list and the "detail" text to the inherited goods summary fields, all
 * read from JSON by Jackson. There are no setters, so Jackson writes the annotated private fields
 * directly.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品详情：摘要之外还有图片列表和图文详情
 */
public class GoodsDetailInfo extends GoodsSummaryInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("images")
    private ArrayList<String> imageList;

    @JsonProperty("detail")
    private String detail;

    public GoodsDetailInfo() {
    }

    /**
     * Null when the JSON has no "images" key.
     */
    public ArrayList<String> getImageList() {
        return imageList;
    }

    public String getDetail() {
        return detail;
    }
}
