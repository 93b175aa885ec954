/*
 * Maps the JSON filter object of a user-info item: text, an icon dentry id, font and icon sizes,
 * foreground and background colours, a mask and two flags. Jackson binds the snake_case keys
 * straight to the annotated fields. Getters are public for readers, while setters are
 * package-private and usable only inside this package.
 */
package com.nd.sdp.userinfoview.sdk.internal.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SMFilter {
    @JsonProperty("type")
    private String mType;
    @JsonProperty("text")
    private String mText;
    @JsonProperty("dentry_id")
    private String mDentryId;
    @JsonProperty("font_size")
    private String mFontSize;
    @JsonProperty("icon_size")
    private int mIconSize;
    @JsonProperty("fg_color")
    private String mFgColor;
    @JsonProperty("bg_color")
    private String mBgColor;
    @JsonProperty("mask")
    private String mMask;
    @JsonProperty("mono")
    private boolean mMono;
    @JsonProperty("auto")
    private boolean mAuto;

    /**
     * Jackson needs this no-argument constructor to create an instance before it fills the fields.
     */
    public SMFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * get type
     * @return type
     */
    public String getType() {
        return mType;
    }

    void setType(String type) {
        mType = type;
    }

    public String getText() {
        return mText;
    }

    void setText(String text) {
        mText = text;
    }

    public String getDentryId() {
        return mDentryId;
    }

    void setDentryId(String dentryId) {
        mDentryId = dentryId;
    }

    public String getFontSize() {
        return mFontSize;
    }

    void setFontSize(String fontSize) {
        mFontSize = fontSize;
    }

    public int getIconSize() {
        return mIconSize;
    }

    void setIconSize(int iconSize) {
        mIconSize = iconSize;
    }

    public String getFgColor() {
        return mFgColor;
    }

    void setFgColor(String fgColor) {
        mFgColor = fgColor;
    }

    public String getBgColor() {
        return mBgColor;
    }

    void setBgColor(String bgColor) {
        mBgColor = bgColor;
    }

    public String getMask() {
        return mMask;
    }

    void setMask(String mask) {
        mMask = mask;
    }

    public boolean isMono() {
        return mMono;
    }

    void setMono(boolean mono) {
        mMono = mono;
    }

    public boolean isAuto() {
        return mAuto;
    }

    void setAuto(boolean auto) {
        mAuto = auto;
    }
}
