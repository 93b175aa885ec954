/*
 * Holds one page header entry as Jackson maps it from the JSON keys name, icon and jump. Unknown
 * keys are ignored, and the remaining members come from PageBaseType.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 页面头部的一项：名称、图标与点击跳转的地址
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageHeaderItem extends PageBaseType {

    @JsonProperty("name")
    private String mName;

    @JsonProperty("icon")
    private String mIcon;

    @JsonProperty("jump")
    private String mJump;

    public String getName() {
        return mName;
    }

    /**
     * The setters let an item be built or changed in code as well as parsed from JSON.
     */
    public void setName(String name) {
        this.mName = name;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    /** 点击后打开的地址（cmp:// 页面或网页） */
    public String getJump() {
        return mJump;
    }

    public void setJump(String jump) {
        this.mJump = jump;
    }
}
