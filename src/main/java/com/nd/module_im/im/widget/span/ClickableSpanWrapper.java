package com.nd.module_im.im.widget.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A clickable stretch of chat text that hands the click to a listener and keeps the text's own
 * look (no underline).
 */
public class ClickableSpanWrapper extends ClickableSpan {

    /**
     * May be null; a click then does nothing.
     */
    private final View.OnClickListener listener;

    public ClickableSpanWrapper(View.OnClickListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super is not called, so the link color is not applied either and the text keeps its own
        // paint color.
        ds.setUnderlineText(false);
    }
}
