/*
 * Fluent builder whose setters each store one value and return this; createConfig copies the
 * values into a new Config. The arrow resource and extra decoder have no setter here, so they must
 * be set on the built Config.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.support.annotation.ColorInt;

import com.nd.sdp.imapp.fix.Hack;

public class ConfigBuilder {
    private ImageUrlGetter mImageUrlGetter;
    private OnSpanClick mOnSpanClick;
    private OnImageClick mOnImageClick;
    /**
     * 0 means no override, which leaves Config's own placeholder drawable in place.
     */
    private int mDefaultImg;

    private int mDefaultHrColor = 0;//水平线默认颜色
    private int mDefaultButtonColor = 0;//按钮默认颜色
    private int mDefaultBgColor = 0;//盒子背景默认颜色

    public ConfigBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ConfigBuilder setDefaultImg(int defaultImg) {
        mDefaultImg = defaultImg;
        return this;
    }

    public ConfigBuilder setImageUrlGetter(ImageUrlGetter imageUrlGetter) {
        mImageUrlGetter = imageUrlGetter;
        return this;
    }

    public ConfigBuilder setOnImageClick(OnImageClick onImageClick) {
        mOnImageClick = onImageClick;
        return this;
    }

    public ConfigBuilder setOnSpanClick(OnSpanClick onSpanClick) {
        mOnSpanClick = onSpanClick;
        return this;
    }

    public ConfigBuilder setDefaultHrColor(@ColorInt int defaultHrColor) {
        mDefaultHrColor = defaultHrColor;
        return this;
    }

    public ConfigBuilder setDefaultButtonColor(@ColorInt int defaultButtonColor) {
        mDefaultButtonColor = defaultButtonColor;
        return this;
    }

    public ConfigBuilder setDefaultBgColor(@ColorInt int defaultBgColor) {
        mDefaultBgColor = defaultBgColor;
        return this;
    }

    /**
     * Each call builds a separate Config from the current values, so the builder can be reused.
     */
    public Config createConfig() {
        Config config = new Config(mImageUrlGetter,
                mOnImageClick,
                mOnSpanClick,
                mDefaultBgColor,
                mDefaultHrColor,
                mDefaultButtonColor);
        // For example, never calling setDefaultImg leaves mDefaultImg at 0, and the Config keeps
        // R.drawable.default_pic.
        if (mDefaultImg != 0) {
            config.setDefaultImg(mDefaultImg);
        }
        return config;
    }
}
