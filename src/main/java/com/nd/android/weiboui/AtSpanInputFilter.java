/*
 * Input filter that turns M-tag text in inserted input into image spans. When the inserted text is
 * ten or more characters long and contains matches of WbRegexUtils.AT_M_TAG_PATTERN, it returns a
 * SpannableString copy in which every match is covered by an AtImageSpan. Each span's picture is a
 * TextView rendering only the at-content of that tag. Shorter input, or input without a match,
 * returns null, which InputFilter treats as keeping the source unchanged.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.regex.Matcher;

import utils.ContentUtils;
import utils.wbAtUtils.AtImageSpan;
import utils.wbAtUtils.WbAtView;
import utils.wbAtUtils.WbRegexUtils;

public class AtSpanInputFilter implements InputFilter {
	
	private static String TAG = "CustomCommentFilter";
	private float textSize = 30; // 默认为30px
	private Context context;

	public AtSpanInputFilter(Context context, float textSize) {
		this.context = context;
		this.textSize = textSize;
	}


	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		
		if(TextUtils.isEmpty(source)) {
			return null;
		}
		
		// Input under ten characters is never scanned for tags.
		if(source.toString().length() >= 10) {
			
			Matcher mcMTag = WbRegexUtils.AT_M_TAG_PATTERN.matcher(source);
			if(mcMTag.find()) { // 含有M标签
				
				SpannableString span = new SpannableString(source); 
				
				if(source instanceof Spanned) {
					
					// The source's existing spans are carried over first, so the image spans are
					// added on top of any styling the source already had.
					TextUtils.copySpansFrom((Spanned)source, start, end, null, span, 0);
						
				} 
				
				do {
					// 添加Span
					String strMTag = source.subSequence(mcMTag.start(), mcMTag.end()).toString();
					String strAt = WbAtView.getOnlyAtContent(strMTag);
					
					
					// A TextView is built only to draw the at-text at the filter's pixel text size
					// in the default light text color; ContentUtils turns it into the span's
					// drawable.
					TextView tv = new TextView(context);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) textSize);
					tv.setTextColor(context.getResources().getColor(android.R.color.primary_text_light));
					tv.setText(strAt);
					
					AtImageSpan span1 = new AtImageSpan(
							ContentUtils.getImageSpanDrawble(context, tv),
							strMTag, DynamicDrawableSpan.ALIGN_BOTTOM);
					// The flag 33 equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either
					// edge of the tag does not join the image span.
					span.setSpan(span1, mcMTag.start(), mcMTag.end(), 33);
					
				} while (mcMTag.find());
				
				return span;
			}
			
		}
		
		return null;
	}

}
