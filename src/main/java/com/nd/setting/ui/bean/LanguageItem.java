/*
 * Immutable pair of a language type and its display text, both fixed in the constructor and only
 * read afterwards.
 */
package com.nd.setting.ui.bean;

/**
 * 可选的应用语言：类型（语言环境名，如 zh-CN；跟随系统为 default）与显示的描述
 */
public class LanguageItem {

    public static final String TYPE_DEFAULT = "default";

    private final String mType;
    private final String mDescription;

    public LanguageItem(String type, String description) {
        mType = type;
        mDescription = description;
    }

    public String getType() {
        return mType;
    }

    public String getDescription() {
        return mDescription;
    }
}
