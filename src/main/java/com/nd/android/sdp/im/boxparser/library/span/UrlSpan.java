/*
 * Clickable text span that passes its URL to the OnSpanClick listener found through Config for the
 * clicked view. It is drawn without an underline.
 */
package com.nd.android.sdp.im.boxparser.library.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.sdp.imapp.fix.Hack;

public class UrlSpan extends ClickableSpan {

    private String url;

    public UrlSpan(String url) {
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
        // Keeps the link colour applied by ClickableSpan and turns off the underline.
        ds.setUnderlineText(false);
    }
}
