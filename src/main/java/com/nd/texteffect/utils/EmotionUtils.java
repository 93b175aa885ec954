/*
 * Splits a char sequence into display units: each run covered by an EmotionSpan becomes one unit,
 * and every other position becomes one code point, so a surrogate pair stays whole. Null or empty
 * input yields an empty list.
 */
package com.nd.texteffect.utils;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class EmotionUtils {
    private EmotionUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	public static ArrayList<CharSequence> CharToArrayList(CharSequence charS){
		ArrayList<CharSequence> arrayList = new ArrayList<CharSequence>();
		if (!TextUtils.isEmpty(charS)) {
			SpannableStringBuilder stringBuilder = new SpannableStringBuilder(
					charS);
			EmotionSpan[] emotionSpans = stringBuilder.getSpans(0, stringBuilder.length(), EmotionSpan.class);

			//遍历，按照表情或者单个字符将char分成不同的单元
			int index = 0;
			int length = charS.length();
			// The one-char copy shows whether an EmotionSpan covers the current index, because
			// spans over the copied char are carried into the builder by append.
			SpannableStringBuilder tempStringBuilder = new SpannableStringBuilder();
			while (index < length) {
				if (emotionSpans != null && emotionSpans.length > 0) {
					//清空临时内容
					tempStringBuilder.clear();
					//当前单个单元
					CharSequence sub = charS.subSequence(index, index + 1);
					tempStringBuilder.append(sub);
				}

				if (emotionSpans != null && emotionSpans.length > 0
						&& tempStringBuilder.getSpans(0, tempStringBuilder.length(), EmotionSpan.class) != null
						&& tempStringBuilder.getSpans(0, tempStringBuilder.length(), EmotionSpan.class).length > 0) {
					//如果是表情
					int nextTransition = stringBuilder.nextSpanTransition(index,
							length, EmotionSpan.class);
					arrayList.add(charS.subSequence(index, nextTransition));
					index = nextTransition;
				} else {
					//否则将这个单元添加到结果集中
					final int codePoint = Character.codePointAt(charS, index);
					final int charCount = Character.charCount(codePoint);
					arrayList.add(charS.subSequence(index,
							index + charCount));
					index += charCount;
				}
			}
		}
		return arrayList;
	}
}
