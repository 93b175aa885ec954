/*
 * Collects the nickname text, font size, font color and background color through chained setters
 * that each return the builder. build() turns them into an immutable DefaultNickname, and any
 * value never set stays null.
 */
package com.nd.sdp.userinfoview.single.default_params;

/**
 * Builds the nickname a user info view shows until (or instead of) the user's own.
 */
public class DefaultNicknameBuilder {

    private String mNickname;
    private String mFontSize;
    private String mFontColor;
    private String mBgColor;

    public DefaultNicknameBuilder setNickname(String nickname) {
        mNickname = nickname;
        return this;
    }

    public DefaultNicknameBuilder setFontSize(String fontSize) {
        mFontSize = fontSize;
        return this;
    }

    public DefaultNicknameBuilder setFontColor(String fontColor) {
        mFontColor = fontColor;
        return this;
    }

    public DefaultNicknameBuilder setBgColor(String bgColor) {
        mBgColor = bgColor;
        return this;
    }

    /**
     * Only the text has a getter; the style values are reached only through build().
     */
    public String getNickname() {
        return mNickname;
    }

    /**
     * Each call makes a new DefaultNickname from the current values, so the builder can be changed
     * and built again.
     */
    public DefaultNickname build() {
        return new DefaultNickname(mNickname, mFontSize, mFontColor, mBgColor);
    }
}
