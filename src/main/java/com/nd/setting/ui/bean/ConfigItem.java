/*
 * Plain mutable holder for one settings-page entry: name, target URL, event and display type. The
 * setters and getters only store and return the fields, and toString prints all four for logging.
 */
package com.nd.setting.ui.bean;

/**
 * 设置页面中的一项：名称、点击打开的页面地址、触发的事件，以及显示类型（jump 跳转项，switch 开关项）
 */
public class ConfigItem {

    public static final String TYPE_JUMP = "jump";
    public static final String TYPE_SWITCH = "switch";

    private String mName;
    private String mUrl;
    private String mEvent;
    /**
     * New items are jump entries until setType changes them; setType does not check the value
     * against the two constants.
     */
    private String mType = TYPE_JUMP;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getEvent() {
        return mEvent;
    }

    public void setEvent(String event) {
        mEvent = event;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public String toString() {
        return "ConfigItem{name=" + mName + ", url=" + mUrl + ", event=" + mEvent + ", type=" + mType + "}";
    }
}
