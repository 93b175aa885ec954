/*
 * Turns raw post text into styled, clickable SpannableStrings and trims long posts to a display
 * limit. The resolveAll path first reduces each mention tag to its name and records where that
 * name lands. It then gives that text to EmotionManager to decode emoticons, and adds mention, URL
 * and hashtag spans to the same SpannableString, each pass searching its toString(). Click spans
 * report through the caller's IClickContentListener, and each URL is also covered by an image span
 * drawn from an inflated TextView. processLongTweet weighs characters with getWordCount and moves
 * the cut back so it does not split a mention tag, short bracketed code, URL or hashtag.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.commonResource.R;

import java.util.ArrayList;
import java.util.regex.Matcher;

import utils.wbAtUtils.WbAtInfo;
import utils.wbAtUtils.WbAtView;
import utils.wbAtUtils.WbRegexUtils;

public final class ContentUtils {
	public static final int SMILEY_SIZE = 18;

	private ContentUtils() {
	}

	/**
	 * URLSpanNoUnderline.onClick picks one of these callbacks by span type and passes the clicked
	 * view's Context, not the one given to the span.
	 */
	public static interface IClickContentListener {
		public void clickUrl(Context context, String url);

		public void clickAt(Context context, long uid);

		public void clickTag(Context context, String tag);
	}

	/**
	 * Link span drawn without underline in a color chosen by its SpanType; onClick replaces
	 * URLSpan's default handling, so nothing opens unless the listener acts.
	 */
	public static class URLSpanNoUnderline extends URLSpan {
		private Context mContext;
		/**
		 * Extra payload; the resolveAt methods store the mention's uid here as a Long, and onClick
		 * needs it to be a Long before calling clickAt.
		 */
		protected Object mObj;
		protected SpanType mSpanType;
		private IClickContentListener mListener;

		public static enum SpanType {
			URL, AT, HASHTAGS;
		}

		public URLSpanNoUnderline(String url, SpanType spanType, IClickContentListener listener) {
			this(null, url, spanType, null, listener);
		}

		public URLSpanNoUnderline(Context context, String url, SpanType spanType, IClickContentListener listener) {
			this(context, url, spanType, null, listener);
		}

		public URLSpanNoUnderline(String url, SpanType spanType, Object obj, IClickContentListener listener) {
			this(null, url, spanType, obj, listener);
		}

		public URLSpanNoUnderline(Context context, String url, SpanType spanType, Object obj, IClickContentListener listener) {
			super(url);
			mContext = context;
			mSpanType = spanType;
			mObj = obj;
			mListener = listener;
		}

		/**
		 * super sets the link color and underline; both are overridden here, with colors from
		 * resources when a Context exists and fixed ARGB values when it is null.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			int color = 0xFF3A7383;
			switch (mSpanType) {
			case HASHTAGS: {
				if (mContext != null) {
					color = mContext.getResources().getColor(R.color.social_common_hashtag_text_color);
				} else {
					color = 0xFFE76812;
				}
				break;
			}
			case AT: {
				if (mContext != null) {
					color = mContext.getResources().getColor(R.color.social_common_at_text_color);
				} else {
					color = 0xFF3A7383;
				}
				break;
			}
			case URL: {
				if (mContext != null) {
					color = mContext.getResources().getColor(R.color.social_common_url_text_color);
				} else {
					color = 0xFF3A7383;
				}
				break;
			}
			}

			ds.setColor(color);
		}

		public SpanType getSpanType() {
			return mSpanType;
		}
		
		@Override
		public boolean equals(Object o){
			if(o instanceof URLSpanNoUnderline){
				URLSpanNoUnderline us = (URLSpanNoUnderline)o;
				if(us.mSpanType.equals(mSpanType) 
						&& us.getURL().equals(getURL()) ){
					return true;
				}else{
					return false;
				}
				
			}else{
				return false;
			}
		}
		
		@Override
		public int hashCode(){
			return super.hashCode();
		}

		@Override
		public void onClick(View widget) {
			Context context = widget.getContext();

			String url = getURL();
			switch (mSpanType) {
			case URL: {
				if (mListener != null){
					mListener.clickUrl(context, url);
				}
				break;
			}
			case AT: {
				// A mention span without a Long payload, such as one built by a constructor that
				// takes no obj, ignores clicks.
				if (mObj instanceof Long) {
					long uid = ((Long) mObj).longValue();
					if (mListener != null){
						mListener.clickAt(context, uid);
					}
				}
				break;
			}
			case HASHTAGS: {
				// The stored text is the whole hashtag match; dropping its first and last
				// character gives the tag name, e.g. "#news#" (6 chars) becomes substring(1, 5) =
				// "news". A one-character text is skipped.
				if (url.length() > 1) {
					String tagName = url.substring(1, url.length() - 1);
					if (mListener != null){
						mListener.clickTag(context, tagName);
					}
				}
				break;
			}
			}
		}

	}
	

	/**
	 * Image span that also remembers URL text; resolveUrl sets it to the raw match so a caller can
	 * tell which link a drawn label stands for.
	 */
	public static class UrlImageSpan extends ImageSpan {
		/**
		 * 记录了url的UrlImageSpan
		 */
		private String mUrl;		

		public UrlImageSpan(Drawable d) {
			super(d);
		}

		/**
		 * 设置url.
		 * 
		 * @param url
		 *            待设置的url.
		 */
		public void setUrl(String url) {
			mUrl = url;
		}

		/**
		 * 返回记录的url.
		 * 
		 * @return 记录的url.
		 */
		public String getUrl() {
			return mUrl;
		}
	}

	/**
	 * Adds no behavior to URLSpanNoUnderline; resolveUrl uses this class for URL matches, so URL
	 * click spans can be found by type.
	 */
	public static class URLImageClickSpan extends URLSpanNoUnderline {
		public URLImageClickSpan(String url, SpanType spanType, IClickContentListener listener) {
			super(url, spanType, listener);
		}

		public URLImageClickSpan(Context context, String url, SpanType spanType,IClickContentListener listener) {
			super(context, url, spanType, listener);
		}
	}


	/**
	 * Mention tags are stripped before emoticon decoding so tag markup never reaches the decoder
	 * and the recorded name offsets refer to the stripped text.
	 */
	public static SpannableString resolveAll(Context context, String sourceContent,IClickContentListener listener) {
		ArrayList<WbAtInfo> wbAtInfoList = new ArrayList<WbAtInfo>();
		String onlyAtContent = getOnlyAtContent(sourceContent, wbAtInfoList);
		SpannableString ss =  (SpannableString) EmotionManager.getInstance().decode(onlyAtContent, 30, context.getResources().getDimensionPixelSize(R.dimen.common_resource_emotion_size));
		ss = resolveAt(context, ss.toString(), ss, wbAtInfoList, listener);
		ss = resolveUrl(context, ss.toString(), ss, listener);
		ss = resolveHashtags(context, ss.toString(), ss, listener);
		return ss;
	}
	
	/**
	 * 
	 * @param context
	 * @param sourceContent
	 * @param pTextSize 字号
	 * @param pDrawableSize 表情尺寸
	 * @param listener
	 * @return
	 */
	public static SpannableString resolveAll(Context context, String sourceContent,int pTextSize,int pDrawableSize, IClickContentListener listener) {
		// Non-positive sizes fall back to the values the other overload uses: 30 for text, the
		// emotion_size dimension for images.
		ArrayList<WbAtInfo> wbAtInfoList = new ArrayList<WbAtInfo>();
		String onlyAtContent = getOnlyAtContent(sourceContent, wbAtInfoList);
		
		if(pTextSize <= 0){
			pTextSize = 30;
		}	
		if(pDrawableSize <=0){
			pDrawableSize = context.getResources().getDimensionPixelSize(R.dimen.common_resource_emotion_size);
		}
		
		SpannableString ss =  (SpannableString) EmotionManager.getInstance().decode(onlyAtContent, pTextSize, pDrawableSize);
		ss = resolveAt(context, ss.toString(), ss, wbAtInfoList, listener);
		ss = resolveUrl(context, ss.toString(), ss, listener);
		ss = resolveHashtags(context, ss.toString(), ss, listener);
		return ss;
	}

	public static String getOnlyAtContent(String sourceContent) {
		return getOnlyAtContent(sourceContent, null);
	}

	public static String replaceAllInputAt(String content) {
		return content;
	}

	
	/**
	 * 去掉m标签只保留@名字，并记录每个@在结果中的位置
	 */
	private static String getOnlyAtContent(String sourceContent, ArrayList<WbAtInfo> wbAtInfoList) {
		// Null or empty input is returned unchanged. Example: plain "hi ", one valid tag giving
		// name N, then " ok" yields "hi N ok" with N recorded at beginIndex 3.
		if (!TextUtils.isEmpty(sourceContent)) {
			Matcher m = WbRegexUtils.AT_M_TAG_PATTERN.matcher(sourceContent);

			int end = 0;
			int lastEnd = 0;

			StringBuffer replace = new StringBuffer();
			while (m.find()) {
				int begin = m.start();
				end = m.end();

				if (begin != lastEnd) {

					// U+200E and U+202C lengthen the output; beginIndex is read from
					// replace.length(), so recorded offsets include them.
					if(LanguageUtils.isArabic()){
						// wrap plain text in direction control chars
						replace.append('\u200e').append(sourceContent.substring(lastEnd, begin)).append('\u202c');
					}else{
						replace.append(sourceContent.substring(lastEnd, begin));
					}
					lastEnd = begin;
					
				}

				String strM = m.group();
				Matcher beginM = WbRegexUtils.M_TAG_BEGIN_PATTERN.matcher(strM);
				if (beginM.find()) {
					String strBegin = beginM.group();
					Matcher uidM = WbRegexUtils.AT_UID_PATTERN.matcher(strBegin);

					Matcher atM = WbRegexUtils.AT_USER_PATTERN.matcher(strM);
					// A tag lacking either a name or a uid is not recorded as a mention. Because
					// lastEnd does not advance, its raw text is copied along with the next stretch
					// of plain text.
					if (atM.find() && uidM.find()) {
						WbAtInfo wbAtInfo = new WbAtInfo();
						wbAtInfo.atName = atM.group();
						try {
							wbAtInfo.atUid = Long.parseLong(uidM.group());
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Offset of the name in the output; the private resolveAt starts its
						// search for this name here.
						wbAtInfo.beginIndex = replace.length();
						if(wbAtInfoList != null)
							wbAtInfoList.add(wbAtInfo);
						replace.append(wbAtInfo.atName);

						lastEnd = end;
					}
				}
			}

			// Any copied prefix moves lastEnd past 0, so 0 here means nothing was appended and the
			// source is copied whole.
			if(lastEnd == 0)
			{
				replace.append(sourceContent);
			}
			else
			{
				if(lastEnd != sourceContent.length())
				{
					replace.append(sourceContent.substring(lastEnd, sourceContent.length()));
				}
			}
			sourceContent = replace.toString();

		}
		return sourceContent;
	}

	/**
	 * Only emoticons and URLs are resolved; the URL spans get no listener, so tapping them does
	 * nothing.
	 */
	public static SpannableString resolveSmileyUrl(Context context, String sourceContent) {
		SpannableString ss = (SpannableString)EmotionManager.getInstance().decode(sourceContent, 30, context.getResources().getDimensionPixelSize(R.dimen.common_resource_emotion_size));
		return resolveUrl(context, ss.toString(), ss);
	}

	public static SpannableString resolveSmileyAtUrl(Context context,
			String sourceContent, IClickContentListener listener) {
		ArrayList<WbAtInfo> wbAtInfoList = new ArrayList<WbAtInfo>();
		String onlyAtContent = getOnlyAtContent(sourceContent, wbAtInfoList);
		SpannableString ss = (SpannableString)EmotionManager.getInstance().decode(onlyAtContent, 30, context.getResources().getDimensionPixelSize(R.dimen.common_resource_emotion_size));
		ss = resolveAt(context, ss.toString(), ss, wbAtInfoList, listener);
		ss = resolveUrl(context, ss.toString(), ss, listener);
		return ss;
	}

	public static SpannableString resolveAt(String onlyAtContent, String sourceContent, SpannableString ss, IClickContentListener listener) {
		return resolveAt(null, onlyAtContent, sourceContent, ss, listener);
	}
	
	/**
	 * 影响被解析文本和被@的文本中at都不可见，并且被解析文本去掉m和uid后不完全和被@的文本相同
	 * 则会出现对应不上的问题
	 * 
	 * @param context Context
	 * @param onlyAtContent 被@的文本文本
	 * @param sourceContent 要被解析@的文本
	 * @param ss SpannableString
	 * @param listener IClickContentListener
	 * @return 解析后的文本
	 */
	public static SpannableString resolveAt(Context context, String onlyAtContent, String sourceContent, SpannableString ss, IClickContentListener listener) {

		// Names and uids are reparsed from the tagged sourceContent, while span offsets come from
		// onlyAtContent, so ss must hold onlyAtContent's text for the spans to land on the names.
		ArrayList<WbAtInfo> wbAtInfoList = getNameIdList(sourceContent);
		if (ss == null) {
			ss = new SpannableString(sourceContent);
		}
		if (!TextUtils.isEmpty(onlyAtContent) && wbAtInfoList.size() > 0) {
			int start = 0;
			int index;
			int end;
			// Each search starts after the previous found name, so repeated names map to
			// successive occurrences: names [A, A] in "A and A" give spans at 0 and 6. A name not
			// found is skipped without moving start.
			for (WbAtInfo info : wbAtInfoList) {
				index = onlyAtContent.indexOf(info.atName, start);
				if (index ==-1) {
					continue;
				}
				end = index + info.atName.length();
				start = end; 
				ss.setSpan(new URLSpanNoUnderline(context, info.atName, URLSpanNoUnderline.SpanType.AT, Long.valueOf(info.atUid), listener),
						index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

		}
		return ss;
	}
	/**
	 * Unlike the public overload, each search starts at the name's recorded beginIndex, so the
	 * same name appearing earlier as plain text is not taken for it.
	 */
	private static SpannableString resolveAt(Context context ,String onlyAtContent, SpannableString ss, ArrayList<WbAtInfo> wbAtInfoList, IClickContentListener listener) {
		if (ss != null && !TextUtils.isEmpty(onlyAtContent) && wbAtInfoList != null && !wbAtInfoList.isEmpty() && wbAtInfoList.size() > 0) {
			int start;
			int end;
			for (WbAtInfo info : wbAtInfoList) {
				start = onlyAtContent.indexOf(info.atName, info.beginIndex);
				if (start != -1) {
					end = start + info.atName.length();
					ss.setSpan(new URLSpanNoUnderline(context, info.atName, URLSpanNoUnderline.SpanType.AT, Long.valueOf(info.atUid), listener),
							start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

		}
		return ss;
	}

	/**
	 * Parses tags as getOnlyAtContent does, in order of appearance, but records only name and uid;
	 * beginIndex is not set.
	 */
	protected static ArrayList<WbAtInfo> getNameIdList(String sourceContent) {
		ArrayList<WbAtInfo> wbAtInfoList = new ArrayList<WbAtInfo>();
		if (!TextUtils.isEmpty(sourceContent)) {
			Matcher m = WbRegexUtils.AT_M_TAG_PATTERN.matcher(sourceContent);

			while (m.find()) {
				String strM = m.group();
				Matcher beginM = WbRegexUtils.M_TAG_BEGIN_PATTERN.matcher(strM);
				if (beginM.find()) {
					String strBegin = beginM.group();
					Matcher uidM = WbRegexUtils.AT_UID_PATTERN.matcher(strBegin);

					Matcher atM = WbRegexUtils.AT_USER_PATTERN.matcher(strM);
					if (atM.find() && uidM.find()) {
						WbAtInfo wbAtInfo = new WbAtInfo();
						wbAtInfo.atName = atM.group();
						try {
							wbAtInfo.atUid = Long.parseLong(uidM.group());
						} catch (Exception e) {
							e.printStackTrace();
						}
						wbAtInfoList.add(wbAtInfo);
					}
				}
			}
		}
		return wbAtInfoList;
	}

	public static SpannableString resolveUrl(Context context, String sourceContent, SpannableString ss) {
		return resolveUrl(context, sourceContent, ss, null);
	}

	/**
	 * Each URL match gets two spans over the same range: a click span holding UrlUtils.makeUrl of
	 * the match, and an image span that draws a rendered label in place of the URL text. A
	 * TextView is inflated and rendered for every match.
	 */
	public static SpannableString resolveUrl(Context context, String sourceContent, SpannableString ss, IClickContentListener listener) {
		if (ss == null) {
			ss = new SpannableString(sourceContent);
		}

		Matcher m = UrlUtils.WEB_URL.matcher(sourceContent);
		while (m.find()) {
			ss.setSpan(new URLImageClickSpan(context, UrlUtils.makeUrl(m.group()), URLSpanNoUnderline.SpanType.URL, listener), m.start(), m
				.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			UrlImageSpan span = new UrlImageSpan(getImageSpanDrawble(context, false, null));
			span.setUrl(m.group());
			ss.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

	public static SpannableString resolveSmiley(Context context, String sourceContent) {
		return (SpannableString) EmotionManager.getInstance().decode(sourceContent, 30, context.getResources().getDimensionPixelSize(R.dimen.common_resource_emotion_size));
	}
	
	public static SpannableString resolveHashtags(String sourceContent, SpannableString ss, IClickContentListener listener) {
		return resolveHashtags(null, sourceContent, ss, listener);
	}

	public static SpannableString resolveHashtags(Context context, String sourceContent, SpannableString ss, IClickContentListener listener) {
		if (ss == null) {
			ss = new SpannableString(sourceContent);
		}

		Matcher m = WbRegexUtils.HASHTAGS_PATTERN.matcher(sourceContent);
		while (m.find()) {
			// 去掉头尾的#号，检查中间的内容是否只包含空格、制表、换行。
			String hashtagsMatch = m.group();
			// The break ends the whole loop, so hashtags after one with a blank inner part get no
			// span.
			if (hashtagsMatch.substring(1, hashtagsMatch.length() - 1).trim().length() == 0)
				break;

			URLSpanNoUnderline span = new URLSpanNoUnderline(context, hashtagsMatch, URLSpanNoUnderline.SpanType.HASHTAGS, listener);
			ss.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

	/**
	 * 把一个TextView转化为一个Drawable
	 * 
	 * @param textView
	 * @return
	 */
	public static Drawable getImageSpanDrawble(Context context, TextView textView) {
		// A view inflated without a parent has no size; measuring with UNSPECIFIED lets it take
		// its content size, and layout applies that size so getWidth and getHeight return it.
		int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		textView.measure(width, height);
		textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());

		Bitmap b = Bitmap.createBitmap(textView.getWidth(), textView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.translate(-textView.getScrollX(), -textView.getScrollY());
		textView.draw(c);
		textView.setDrawingCacheEnabled(true);
		Bitmap cacheBmp = textView.getDrawingCache();
		// Copied so the returned bitmap outlives destroyDrawingCache on the next line.
		Bitmap viewBmp = cacheBmp.copy(Bitmap.Config.ARGB_8888, true);
		textView.destroyDrawingCache();

		BitmapDrawable bmpDrawable = new BitmapDrawable(context.getResources(), viewBmp);
		bmpDrawable.setBounds(0, 0, bmpDrawable.getIntrinsicWidth(), bmpDrawable.getIntrinsicHeight());
		return bmpDrawable;
	}

	/**
	 * Builds the URL label: the default label string when content is null, a pressed or normal
	 * background, the URL text color; then rasterises it.
	 */
	public static Drawable getImageSpanDrawble(Context context, boolean press, String content) {
		LayoutInflater lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView textView = (TextView) lf.inflate(R.layout.wblst_url_textview, null);
		if (content == null) {
			textView.setText(R.string.wblst_url_text);
		} else {
			textView.setText(content);
		}
		if (press) {
			textView.setBackgroundResource(R.drawable.wblst_url_bg_press);
		} else {
			textView.setBackgroundResource(R.drawable.wblst_url_bg_normal);

		}
		textView.setTextColor(context.getResources().getColor(R.color.social_common_url_text_color));
		return getImageSpanDrawble(context, textView);
	}

	/**
	 * Swaps an image span for one drawn in the pressed or normal state. If the old span was not
	 * attached to buffer, start and end are -1, nothing is added and null is returned.
	 */
	public static UrlImageSpan setUrlImageSpan(TextView widget, UrlImageSpan imagespan, Spannable buffer, boolean press, String content) {
		int start = buffer.getSpanStart(imagespan);
		int end = buffer.getSpanEnd(imagespan);

		buffer.removeSpan(imagespan);
		UrlImageSpan imagespan1 = null;

		if (start != -1 && end != -1) {

			imagespan1 = new UrlImageSpan(getImageSpanDrawble(widget.getContext(), press, content));
			buffer.setSpan(imagespan1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			widget.setText(buffer);
		}
		return imagespan1;
	}

	// 0：len 1:最大内容文字个数
	public static float[] getWordCount(String sourceStr, boolean asLongTweet, int maxCount) {
		// len[0] is the weighted length; len[1] is the index in sourceStr just past the last
		// character that still fit, and stays 0 unless asLongTweet is true.
		float[] len = new float[2];
		String processStr = sourceStr;

		int j = 0;

		if (asLongTweet) {
			// URLs are removed before counting and the rest passes through
			// WbAtView.getOnlyAtContent, so URLs do not count toward the limit.
			processStr = WbAtView.getOnlyAtContent(getNotUrlString(processStr));
		}

		for (int i = 0; i < processStr.length(); i++) {
			int ascii1 = Character.codePointAt(processStr, i);
			// Code points 0 to 255 weigh 0.5 and others 1, e.g. "ab中" weighs 0.5 + 0.5 + 1 = 2.0.
			if (ascii1 >= 0 && ascii1 <= 255)
				len[0] += 0.5;
			else
				len[0]++;

			// While the weight fits, j walks sourceStr to the next character equal to the counted
			// one and then one past it, skipping removed text. With both strings "abc" and
			// maxCount 1, j reaches 2 after "b" (weight 1.0) and stays there, giving [1.5, 2].
			if (asLongTweet && len[0] <= maxCount) {
				int ascii2 = Character.codePointAt(sourceStr, j);
				while (ascii1 != ascii2 && j < sourceStr.length()) {
					j++;
					ascii2 = Character.codePointAt(sourceStr, j);
				}

				if (ascii1 == ascii2) {
					if (j < sourceStr.length()) {
						j++;
					}
				}

			}
		}

		len[1] = j;
		return len;
	}

	/**
	 * Removes every UrlUtils.WEB_URL match and joins the rest; one match at [4, 9) of a
	 * 13-character string keeps [0, 4) and [9, 13). With no match, end stays 0 and the whole
	 * string is returned.
	 */
	public static String getNotUrlString(String str) {
		StringBuilder sb = new StringBuilder();
		Matcher m = UrlUtils.WEB_URL.matcher(str);
		int start = 0;
		int end = 0;
		int i = 0;

		if (m.find()) {
			start = m.start();
			end = m.end();
			if (start > 0)
				sb.append(str.substring(i, start));
		}

		while (m.find()) {
			start = m.start();
			if (end < start) {
				sb.append(str.substring(end, start));
			}
			end = m.end();
		}

		if (end < str.length()) {
			sb.append(str.substring(end));
		}
		return sb.toString();
	}

	/**
	 * Text whose weighted length fits maxCount is returned as is; otherwise it is cut at len[1]
	 * plus "...", moved back to the start of whatever straddles the cut, checked in order: mention
	 * tag, bracketed code, URL, hashtag.
	 */
	public static String processLongTweet(String longText, int maxCount) {
		if (!TextUtils.isEmpty(longText)) {
			float[] len = getWordCount(longText, true, maxCount);

			try {
				if (!(len[0] <= maxCount)) {

					StringBuilder retStr = new StringBuilder("...");

					int atStart = findAt(longText, (int) len[1]);
					// The finders return a positive start only for a straddling item; one starting
					// at 0 also falls through, since the check is > 0.
					if (atStart > 0) {
						longText = retStr.insert(0, longText.substring(0, atStart)).toString();
						return longText;
					}

					// With the cut at 10, "[" at 8 and "]" at 11, right is 12 (one past "]"),
					// beyond 10, and 12 - 8 = 4 < 6, so the text is cut at 8. With no "]", right
					// is left + 1, which never passes the cut.
					int left = longText.substring(0, (int) len[1]).lastIndexOf("[");
					if (left > 0) {

						int right = longText.substring(left + 1).indexOf("]") + (left + 1) + 1;
						if (right > len[1] && right - left < 6) {
							longText = retStr.insert(0, longText.substring(0, left)).toString();
							return longText;
						}
					}

					int urlStart = findUrl(longText, (int) len[1]);
					if (urlStart > 0) {
						longText = retStr.insert(0, longText.substring(0, urlStart)).toString();
						return longText;
					}

					int tagStart = findHashtag(longText, (int) len[1]);
					if (tagStart > 0) {
						longText = retStr.insert(0, longText.substring(0, tagStart)).toString();
						return longText;
					}

					longText = retStr.insert(0, longText.substring(0, (int) len[1])).toString();
				}
			} catch (java.lang.StringIndexOutOfBoundsException e) {
			}
		}

		return longText;
	}

	/**
	 * Returns the start of the first match that begins before end and reaches or passes it;
	 * earlier matches are skipped, and -1 comes back once a match starts after end or none remain.
	 * A match starting exactly at end stays whole after the cut and does not count.
	 */
	private static int findAt(String sourceContent, int end) {
		Matcher m = WbRegexUtils.AT_M_TAG_PATTERN.matcher(sourceContent);
		while (m.find()) {
			if (m.start() <= end) {
				if (m.start() < end && m.end() >= end) {
					return m.start();
				} else {
					continue;
				}
			} else {
				return -1;
			}
		}
		return -1;
	}

	private static int findUrl(String sourceContent, int end) {
		Matcher m = UrlUtils.WEB_URL.matcher(sourceContent);
		while (m.find()) {
			if (m.start() <= end) {
				if (m.start() < end && m.end() >= end) {
					return m.start();
				} else {
					continue;
				}
			} else {
				return -1;
			}
		}
		return -1;
	}

	private static int findHashtag(String sourceContent, int end) {
		Matcher m = WbRegexUtils.HASHTAGS_PATTERN.matcher(sourceContent);
		while (m.find()) {
			if (m.start() <= end) {
				if (m.start() < end && m.end() >= end) {
					return m.start();
				} else {
					continue;
				}
			} else {
				return -1;
			}
		}
		return -1;
	}
}
