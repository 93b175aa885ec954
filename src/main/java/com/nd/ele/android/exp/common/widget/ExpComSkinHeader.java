package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.ele.android.exp.core.R;

/**
 * The title bar of the pages that follow the app's skin: the same actions as ExpComSimpleHeader
 * on the skin's title bar colours.
 */
public class ExpComSkinHeader extends ExpComSimpleHeader {

    public ExpComSkinHeader(Context context) {
        super(context);
    }

    public ExpComSkinHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpComSkinHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the layout differs; it must carry the same view ids as the simple header's, since
     * initView looks them up by those ids.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_com_skin_header;
    }
}
