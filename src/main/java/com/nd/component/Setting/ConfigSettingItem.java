/*
 * Jackson-bound bean for one settings entry, holding only getters and setters with no logic of its
 * own.
 */
package com.nd.component.Setting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 设置页面（setting.json）中的一项：所属分组、名称、图标、点击打开的页面与加载时触发的事件
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigSettingItem {

    @JsonProperty("group")
    private String group;

    @JsonProperty("name")
    private String name;

    @JsonProperty("image")
    private String image;

    @JsonProperty("image_selected")
    private String imageSelected;

    @JsonProperty("page")
    private String page;

    @JsonProperty("onload")
    private String onLoad;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageSelected() {
        return imageSelected;
    }

    public void setImageSelected(String imageSelected) {
        this.imageSelected = imageSelected;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getOnLoad() {
        return onLoad;
    }

    public void setOnLoad(String onLoad) {
        this.onLoad = onLoad;
    }
}
