/*
 * Supplies look overrides for the update dialog: background drawables, texts, colors and sizes for
 * the title, the content, the failure tip, the paid-network tip and the update, retry, cancel and
 * exit buttons. Each getter returns the sentinel named in the interface comment to keep the
 * default.
 */
package com.nd.android.common.update.interfaces;

/**
 * 更新对话框的外观定制。资源id不大于0、颜色为Integer.MAX_VALUE、字号不大于0、文字为null时使用默认值
 */
public interface IUpdateDlgCustomBuilt {

    int getDlgBgDrawableResId();

    CharSequence getTitleText();

    int getTitleTextColor();

    float getTitleTextSize();

    CharSequence getContentText();

    int getContentTextColor();

    float getContentTextSize();

    CharSequence getDownFailTipText();

    int getDownFailTextColor();

    float getDownFailTextSize();

    CharSequence getPaidNetworkTipText();

    int getPaidNetworkTipTextColor();

    float getPaidNetworkTipTextSize();

    int getBtnUpdateBgDrawableResId();

    int getBtnUpdateTextColor();

    float getBtnUpdateTextSize();

    int getBtnRetryBgDrawableResId();

    int getBtnRetryTextColor();

    float getBtnRetryTextSize();

    int getBtnCancleBg();

    int getBtnCancleTextColor();

    float getBtnCancleTextSize();

    int getBtnExitBg();

    int getBtnExitTextColor();

    float getBtnExitTextSize();
}
