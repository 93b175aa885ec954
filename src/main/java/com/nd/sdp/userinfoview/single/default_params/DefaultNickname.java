package com.nd.sdp.userinfoview.single.default_params;

/**
 * The name shown while the real one is not known yet (empty: the user id), and its look.
 */
public class DefaultNickname {

    public final String mDefaultNickname;
    public final String mFontSize;
    public final String mFontColor;
    public final String mBgColor;

    /**
     * Values are stored as given. Any of them may be null, since the builder passes unset fields
     * through.
     */
    public DefaultNickname(String defaultNickname, String fontSize, String fontColor, String bgColor) {
        mDefaultNickname = defaultNickname;
        mFontSize = fontSize;
        mFontColor = fontColor;
        mBgColor = bgColor;
    }
}
