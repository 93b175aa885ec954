/*
 * Connects a span in text to an IMsgNumClick: taps go to doNumClick and styling goes to
 * setTextStyle. A null handler leaves the default link behaviour.
 */
package com.nd.module_collections.ui.widget.num_click;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 号码的点击区域
 */
public class NumClickableSpan extends ClickableSpan {

    private final IMsgNumClick numClick;

    public NumClickableSpan(IMsgNumClick numClick) {
        this.numClick = numClick;
    }

    @Override
    public void onClick(View widget) {
        if (numClick != null) {
            numClick.doNumClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The default link colour and underline are applied first, so setTextStyle can override
        // them.
        super.updateDrawState(ds);
        if (numClick != null) {
            numClick.setTextStyle(ds);
        }
    }
}
