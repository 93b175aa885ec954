/*
 * An EditText whose selection getters snap to image spans near the end of the text, so an image's
 * source string is treated as one unit. getSelectionStart stores its answer in
 * cachedSelectionStart, and getSelectionEnd reads that field, so the end result depends on a start
 * call made before it.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.EditText;

import com.nd.sdp.imapp.fix.Hack;

public class SpenEditText extends EditText {
	/**
	 * Last result of getSelectionStart, read by getSelectionEnd.
	 */
	private int cachedSelectionStart = 0;

	public SpenEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	@ViewDebug.ExportedProperty(category = "text")
	public int getSelectionStart() {
		CharSequence text = getText();
		// 得到SelectionStart关联的span的开始位置
		cachedSelectionStart = ((Spanned)text).getSpanStart(Selection.SELECTION_START);
		// Only a caret one character before the end moves: in "ab[i]" with an image whose source
		// is "[i]", start 4 becomes 2, the start of that source.
		if (cachedSelectionStart + 1 == text.length()) {
			ImageSpan[] spans = getEditableText().getSpans(cachedSelectionStart, text.length(), ImageSpan.class);
			// 对于发表器有多张图片的情况，跳转到指定末尾图片顶部
			if (spans != null && spans.length > 0) {
				int newSelection = -1;
				String src = spans[spans.length - 1].getSource();
				newSelection = text.toString().lastIndexOf(src);
				// Moves only when the last occurrence of the source ends exactly at the end of the
				// text.
				if (newSelection != -1 && (newSelection + src.length() == text.length())) {
					cachedSelectionStart = newSelection;
				}
			}
		}
		return cachedSelectionStart;
	}

	@Override
	@ViewDebug.ExportedProperty(category = "text")
	public int getSelectionEnd() {
		CharSequence text = getText();
		int spanEndIndex = ((Spanned)text).getSpanEnd(Selection.SELECTION_END);
		ImageSpan[] spans = getEditableText().getSpans(cachedSelectionStart, text.length(), ImageSpan.class);
		// 当ImageSpan在开头，并且又是单张图片时表情只能被全选
		if (spans != null && spans.length > 0 && cachedSelectionStart == (spanEndIndex - 1)) {
			for (ImageSpan span : spans) {
				String src = span.getSource();
				// A source that would run past the end of the text stops the search and keeps the
				// plain end.
				if (cachedSelectionStart + src.length() > text.length()) {
					return spanEndIndex;
				}
				if (!TextUtils.isEmpty(src)
						&& src.equals(text.subSequence(cachedSelectionStart, cachedSelectionStart + src.length()).toString())) {
					return cachedSelectionStart + src.length();
				}
			}
		}
		return spanEndIndex;
	}
}
