/*
 * One entry of a title bar's more-menu: the label text, the icon URL and the JS function name,
 * mapped from the JSON keys label, icon_url and func.
 */
package com.nd.sdp.android.webstorm.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class TitleBarMoreItem implements Serializable {

    /**
     * Same value as the serialVersionUID in KeyboardParam.
     */
    private static final long serialVersionUID = 1354654796L;

    @JsonProperty(value="label")
    public String actionLabel; // 按钮文本
    @JsonProperty(value = "icon_url")
    public String iconUrl; // icon的url
    @JsonProperty(value = "func")
    public String jsFunc; // 按钮功能对应的js方法名
}
