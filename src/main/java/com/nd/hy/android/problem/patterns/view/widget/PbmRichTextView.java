/*
 * A RichTextView for HTML content that uses a monospace typeface and adds default image loading
 * and error drawables where none are set. Every constructor runs init after the superclass
 * constructor.
 */
package com.nd.hy.android.problem.patterns.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.nd.hy.android.problem.patterns.R;
import com.velsavan.android.rt.RichTextView;

/**
 * 支持图片的内容控件（内容是html）
 */
public class PbmRichTextView extends RichTextView {

    public PbmRichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PbmRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PbmRichTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setTypeface(Typeface.MONOSPACE);
        // A drawable that is already present after the superclass constructor is kept; only a
        // missing one is replaced with the default.
        if (getLoadingRes() == null) {
            setImageLoading(getResources().getDrawable(R.drawable.rtv_image_loading));
        }
        if (getErrorRes() == null) {
            setImageError(getResources().getDrawable(R.drawable.rtv_image_error));
        }
    }

    /**
     * @param value 需要显示的内容
     */
    @Override
    public void setHtmlFromString(String value) {
        // The value is passed to the superclass unchanged.
        super.setHtmlFromString(value);
    }
}
