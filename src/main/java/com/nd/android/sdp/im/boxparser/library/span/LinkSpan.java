/*
 * Clickable text span that passes its URL to the OnSpanClick listener from the clicked view's
 * Config. It is drawn in the link colour without an underline.
 */
package com.nd.android.sdp.im.boxparser.library.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.sdp.imapp.fix.Hack;

public class LinkSpan extends ClickableSpan {

    private String url;

    public LinkSpan(String url) {
        this.url = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View widget) {
        // Nothing happens when the Config has no OnSpanClick set.
        OnSpanClick onSpanClick = Config.getConfig(widget).getOnSpanClick();
        if (onSpanClick != null) {
            onSpanClick.onClick(url);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Keeps the colour applied by ClickableSpan but removes its underline.
        ds.setUnderlineText(false);
    }
}
