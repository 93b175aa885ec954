/*
 * Holds the callbacks, default colors and default images that box views and tag handlers read, and
 * finds the Config for any view by walking up to the nearest Configable ancestor. The callbacks
 * and colors are fixed at construction, while the default image, arrow resource and extra decoder
 * can be changed afterwards. Color fields use 0 to mean that no default was chosen.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewParent;

import com.nd.sdp.imapp.fix.Hack;

public final class Config {
    public static final int WEIGHT_SUM = 6;
    public static final int COL_H_PADDING = 2;
    public static final int ROW_PADDING_H = 5;
    public static final int ROW_PADDING_V = 5;
    private ImageUrlGetter mImageUrlGetter;
    private OnSpanClick mOnSpanClick;
    private OnImageClick mOnImageClick;
    private ExtraDecoder mExtraDecoder;
    /**
     * Placeholder drawable resource used when the image URL getter supplies none; ConfigBuilder
     * overrides it only with a non-zero value.
     */
    private int mDefaultImg = R.drawable.default_pic;
    private int mArrowResId = 0;

    @ColorInt
    private int mDefaultBgColor = 0;

    @ColorInt
    private int mDefaultHrColor = 0;

    @ColorInt
    private int mDefaultButtonColor = 0;

    public static Config getConfig(View view) {
        return getConfigable(view).getConfig();
    }

    /**
     * Precondition: the view is a Configable or sits under one. The loop does not stop at the top
     * of the hierarchy, so a view outside any Configable ends in a NullPointerException.
     */
    public static Configable getConfigable(View view) {
        ViewParent parent;
        if (view instanceof Configable) {
            // The cast holds for ViewGroup-based hosts such as BoxView and BoxContent.
            parent = (ViewParent) view;
        } else {
            parent = view.getParent();
            while(!(parent instanceof Configable)) {
                parent = parent.getParent();
            }
        }
        return (Configable) parent;
    }

    public Config(ImageUrlGetter imageUrlGetter,
           OnImageClick onImageClick,
           OnSpanClick onSpanClick,
           @ColorInt int defaultBgColor,
           @ColorInt int defaultLineColor,
           @ColorInt int defaultButtonColor) {
        mOnImageClick = onImageClick;
        mOnSpanClick = onSpanClick;
        mImageUrlGetter = imageUrlGetter;
        mDefaultBgColor = defaultBgColor;
        mDefaultHrColor = defaultLineColor;
        mDefaultButtonColor = defaultButtonColor;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ImageUrlGetter getImageUrlGetter() {
        return mImageUrlGetter;
    }

    public OnSpanClick getOnSpanClick() {
        return mOnSpanClick;
    }

    public OnImageClick getOnImageClick() {
        return mOnImageClick;
    }

    public void setDefaultImg(int defaultImg) {
        mDefaultImg = defaultImg;
    }

    public ExtraDecoder getExtraDecoder() {
        return mExtraDecoder;
    }

    public void setExtraDecoder(ExtraDecoder extraDecoder) {
        mExtraDecoder = extraDecoder;
    }

    public int getDefaultImg() {
        return mDefaultImg;
    }

    public int getArrowResId() {
        return mArrowResId;
    }

    public void setArrowResId(int arrowResId) {
        mArrowResId = arrowResId;
    }

    public int getDefaultBgColor() {
        return mDefaultBgColor;
    }

    public int getDefaultHrColor() {
        return mDefaultHrColor;
    }

    public int getDefaultButtonColor() {
        return mDefaultButtonColor;
    }
}
