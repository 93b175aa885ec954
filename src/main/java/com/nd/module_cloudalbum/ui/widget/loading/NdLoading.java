/*
 * A same-named subclass of the common resource library's NdLoading that adds no behaviour; each
 * constructor passes its arguments straight to the matching parent constructor.
 */
package com.nd.module_cloudalbum.ui.widget.loading;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 相册看图页的加载进度（波浪填充），即公共资源库的 NdLoading
 */
public class NdLoading extends com.nd.sdp.android.common.res.widget.NdLoading {

    public NdLoading(Context context) {
        super(context);
    }

    public NdLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NdLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
