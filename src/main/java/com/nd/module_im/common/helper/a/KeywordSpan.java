/*
 * A clickable span that opens its URL through CommonUtils when tapped and draws in the given
 * colour without an underline.
 */
package com.nd.module_im.common.helper.a;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

public class KeywordSpan extends ClickableSpan {

    private String url;
    private int linkColor;

    public KeywordSpan(String url, int color) {
        this.url = url;
        this.linkColor = color;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(final View view) {
        if (view.getTag() != null) {
            view.setTag(null); // a set tag marks the click as already consumed: clear it and skip handling
        } else {
            CommonUtils.handleUrlEventCMPAndHttp(view.getContext(), url);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // linkColor must be set before super.updateDrawState, which uses it as the text colour and
        // turns underlining on; the underline is removed afterwards.
        ds.linkColor = linkColor;
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
