/*
 * Checkbox built against a separate view-creator context: the extra context argument, not the
 * first one, is handed to AppCompatCheckBox, so styling resolves from viewCreatorContext.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.support.v4.widget.TintableCompoundButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.nd.android.skin.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用于对符合SkinView标准控件的封装替代。
 */
public class SKinAppCompatCheckBox extends AppCompatCheckBox implements TintableCompoundButton {
    public SKinAppCompatCheckBox(Context context, Context viewCreatorContext) {
        this(context, viewCreatorContext, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SKinAppCompatCheckBox(Context context, Context viewCreatorContext, AttributeSet attrs) {
        this(context, viewCreatorContext, attrs, R.attr.checkboxStyle);
    }

    /**
     * The first context parameter is not used here; attrs and defStyleAttr (R.attr.checkboxStyle
     * from the shorter constructors) resolve against viewCreatorContext.
     */
    public SKinAppCompatCheckBox(Context context, Context viewCreatorContext, AttributeSet attrs, int defStyleAttr) {
        super(viewCreatorContext, attrs, defStyleAttr);
    }
}
