/*
 * Shows text whose styled span tags are rewritten by SpanConvert into simple HTML before display,
 * in a monospace typeface.
 */
package com.nd.sdp.slp.sdk.view.htmlview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

public class RichTextView extends TextView {

	public RichTextView(Context context) {
		this(context,null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public RichTextView(Context context,AttributeSet attrs) {
	     super(context, attrs);
	     setTypeface(Typeface.MONOSPACE);
	}
	
    public final void setText(String content) {
        ColorStateList colors = getTextColors();
        int color = colors.getDefaultColor();
        String html = SpanConvert.format(content,color);
        // A Spanned is a CharSequence, so this call reaches the inherited setText(CharSequence)
        // rather than this String overload.
        setText(Html.fromHtml(html));
	 }

}
