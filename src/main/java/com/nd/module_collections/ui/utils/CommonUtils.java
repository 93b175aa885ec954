/*
 * Static helpers for the collections UI: building styled, clickable text from message content,
 * formatting durations, file sizes and clock times, literal case-insensitive highlighting, URL
 * encoding, and small screen and keyboard lookups. buildClickableText is the main path. It splits
 * text into tokens recognized by HandWriteType, styles each token by kind, and fills the gaps from
 * the emotion-decoded text, with addUrlSpans and MyUrlSpan supplying its link handling. Apart from
 * three size constants read at class load, the helpers keep no state.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_collections.ui.widget.ComponentClickableSpan;
import com.nd.module_collections.ui.widget.microblog_click.MicroblogAtClickableSpan;
import com.nd.module_collections.ui.widget.num_click.MsgNumClick_Phone;
import com.nd.module_collections.ui.widget.num_click.NumClickableSpan;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
	/**
	 * Size values read once from the CsManager.CS_FILE_SIZE entries SIZE_80, SIZE_160 and
	 * SIZE_960.
	 */
	public static final int sizeSmall = CsManager.CS_FILE_SIZE.SIZE_80.getSize();
	public static final int sizeMedium = CsManager.CS_FILE_SIZE.SIZE_160.getSize();
	public static final int sizeLarge = CsManager.CS_FILE_SIZE.SIZE_960.getSize();

	/**
	 * Walks the raw text with HandWriteType.tokenPattern, and each token becomes its own
	 * span-bearing string. The stretch before a token, and the text after the last one, are copied
	 * from the emotion-decoded text, so emotion images appear only outside tokens. A token of no
	 * known kind is appended without spans.
	 */
	public static SpannableStringBuilder buildClickableText(Context context , String text, int emotionSize, int color) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        CharSequence decode = EmotionManager.getInstance().decode(text, emotionSize, emotionSize);
        Matcher matcher = HandWriteType.tokenPattern.matcher(text);
        int nextpos = 0;
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            String token = text.substring(start, end);
            SpannableString spannableString = new SpannableString(token);
            if (HandWriteType.isUrl(token)) {
                addUrlSpans(spannableString, token);
                spannableString.setSpan(new ForegroundColorSpan(color), 0, token.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (HandWriteType.isAtMention(token)) {
                // For a mention, getAtName supplies the label shown in place of the raw token,
                // while the click span keeps the full token; without a label, the raw token is
                // only colored.
                String showAtName = HandWriteType.getAtName(token);
                if(null != showAtName){
                	spannableString = new SpannableString(showAtName);
                	int length = spannableString.length();
                	spannableString.setSpan(new MicroblogAtClickableSpan(context, token), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(color), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                	spannableString.setSpan(new ForegroundColorSpan(color), 0, token.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);                	
                }                    
            } else if (HandWriteType.isNumber(token)) { // 判断长度是否为10，且判断是否含有"-"
            	// A number gets the phone click span and the color in every branch below; the
            	// length-10, dash-free test and isPhone only decide which branch applies them.
            	if(token.length()!=10||token.indexOf("-")!=-1){ 
            		// 简单判断电话号码内部是否含有"-"，如果有则不能判断为手机号       			
            		spannableString.setSpan(new NumClickableSpan(new MsgNumClick_Phone(context, token)), 0, token.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(color), 0, token.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
            		
            	}else{            		
            		if(HandWriteType.isPhone(token)){
            			spannableString.setSpan(new NumClickableSpan(new MsgNumClick_Phone(context, token)), 0, token.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(color), 0, token.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);                     
            		}else{
            			spannableString.setSpan(new NumClickableSpan(new MsgNumClick_Phone(context, token)), 0, token.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(color), 0, token.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);                   
            		}          		
            	}
            } else if (HandWriteType.isComponent(token)) {
                	spannableString.setSpan(new ComponentClickableSpan(context, token), 0, token.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                	spannableString.setSpan(new ForegroundColorSpan(color), 0, token.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (nextpos < start) {
                result.append(decode.subSequence(nextpos, start));
            }
            result.append(spannableString);
            nextpos = end;
        }

        int len = decode.length();
        if (nextpos < len)
            result.append(decode.subSequence(nextpos,len));
        return result;
    }

    /**
     * Link span whose click is skipped once when the view carries a tag: the tag is cleared and
     * nothing opens, so the following click opens the URL through HandWriteControl.
     */
    static class MyUrlSpan extends URLSpan {

        public MyUrlSpan(String url){
            super(url);
        }

        @Override
        public void onClick(View widget) {
            if(null != widget.getTag()){
                widget.setTag(null);
                return;
            }
            HandWriteControl.openUrl(widget.getContext(), getURL());
        }
    }

    /**
     * Adds a MyUrlSpan for every URL that HandWriteType.urlPattern finds in text, with the URL
     * passed through HandWriteType.decodeUrl. Span ends are clamped to the spannable's length, so
     * a longer text cannot push a span past its end. Empty or null text returns the spannable
     * untouched.
     */
    public static SpannableString addUrlSpans(SpannableString spannableString, String text) {
        if (!TextUtils.isEmpty(text)) {
            Matcher urlMatcher = HandWriteType.urlPattern.matcher(text);
            int sLen = spannableString.length();
            while (urlMatcher.find()) {
                int start = urlMatcher.start();
                int end = urlMatcher.end();

                String url = HandWriteType.decodeUrl(urlMatcher.group());
                spannableString.setSpan(new MyUrlSpan(url), start, Math.min(end, sLen), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Turns milliseconds into a compact label using ' for minutes and " for seconds. 75000 gives
     * 1'15"; 3725000 is 3725 s and gives 1h2'5"; anything under a second gives 0".
     */
    public static String formatDuration(int time) {
        int seconds= (int)Math.floor((float) time/1000);
        if(seconds<60){
            return seconds+"\"";
        }else if(seconds<3600){
            return seconds/60+"'"+seconds%60+"\"";
        }else {
            return seconds/3600+"h"+(seconds%3600)/60+"'"+(seconds%3600)%60+"\"";
        }
    }

    /**
     * Picks the largest unit of G, M or K that fits, in steps of 1024 with one decimal, then
     * removes ".0". 1536 gives 1.5K, 2048 gives 2K, and 500 gives 500B.
     */
    public static String formatFileSize(long size) {
        String str = "";
        if (size >= 1024L * 1024L * 1024L) {
            str = String.format("%.1fG", new Object[]{Float.valueOf((float) size / (1024 * 1024 * 1024))});
        } else if (size >= 1024 * 1024) {
            str = String.format("%.1fM", new Object[]{Float.valueOf((float) size / (1024 * 1024))});
        } else if (size >= 1024) {
            str = String.format("%.1fK", new Object[]{Float.valueOf((float) size / 1024)});
        } else {
            str = size + "B";
        }
        str =str.replace(".0","");
        return str;
    }
    /**
     * Turns milliseconds into m:ss with unbounded minutes: 65000 gives 1:05 and 3700000 gives
     * 61:40.
     */
    public static String formatClockTime(long time) {
        StringBuilder sb = new StringBuilder();
        int seconds=(int)Math.floor((float) time/1000);
        sb.append(seconds/60);
        sb.append(":");
        if(seconds%60<10){
            sb.append("0");
        }
        sb.append(seconds%60);
        return sb.toString();
    }
    
    /**
   	 * 判断是否含有IM组件
   	 * @return true 表示有; false 表示没有
   	 */   
   	public static boolean isImComponentAvailable(){
   		boolean flag = false;
   		AppFactory appFactory = AppFactory.instance();
   		if(appFactory.getComponent("com.nd.social.im") != null){
   			flag = true;
   		}   	    
  		return flag;
   	}
    
    /**
     * Pattern.LITERAL makes regex match as plain text, so characters such as . or * have no
     * special meaning. Every case-insensitive occurrence is colored: for "ab" in "Ab xab", both
     * matches are colored.
     */
    public static SpannableStringBuilder colorAllMatches(String content, String regex, int color) {
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
        Matcher matchImg = p.matcher(content);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        while (matchImg.find()) {
            int startIndex = matchImg.start();
            int endIndex = matchImg.end();
            ForegroundColorSpan fcs = new ForegroundColorSpan(color);
            ssb.setSpan(fcs, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Works like colorAllMatches but takes a CharSequence, so spans already on the content are
     * copied into the builder and kept alongside the new color spans.
     */
    public static SpannableStringBuilder colorAllMatchesInSequence(CharSequence content, String regex, int color) {
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
        Matcher matchImg = p.matcher(content);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        while (matchImg.find()) {
            int startIndex = matchImg.start();
            int endIndex = matchImg.end();
            ForegroundColorSpan fcs = new ForegroundColorSpan(color);
            ssb.setSpan(fcs, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Colors only the first literal, case-insensitive occurrence; with no match, the content comes
     * back without new spans.
     */
    public static SpannableStringBuilder colorFirstMatch(CharSequence content, String regex, int color) {
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
        Matcher matchImg = p.matcher(content);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        if (matchImg.find()) {
            int startIndex = matchImg.start();
            int endIndex = matchImg.end();
            ForegroundColorSpan fcs = new ForegroundColorSpan(color);
            ssb.setSpan(fcs, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * True if the content holds regex as literal, case-insensitive text, using the same matching
     * as the coloring helpers.
     */
    public static boolean containsPattern(CharSequence content, String regex) {
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
        Matcher matchImg = p.matcher(content);
        return matchImg.find();
    }
    
    /**
     * Emotion images are sized to the TextView's text size in pixels, truncated to an int.
     */
    public static SpannableStringBuilder decodeEmotionText(String orgText, TextView textView) {
        CharSequence emotionStr = EmotionManager.getInstance().decode(orgText, (int) textView.getTextSize(),(int) textView.getTextSize());
        SpannableStringBuilder imormalstr = new SpannableStringBuilder();
        imormalstr.insert(0, emotionStr);
        return imormalstr;
    }

    /**
     * 把集合用逗号分隔连接成字符串
     *
     * @param list
     *            集合
     * @return 字符串
     */
    public static String joinStrings(List<String> list) {
        // Null stays null, an empty list gives an empty string, and a single element is returned
        // as it is; [a, b, c] gives a,b,c.
        if (list == null) {
            return null;
        }
        if (list.size() == 1) {
            return list.get(0);
        }
        StringBuilder buf = new StringBuilder();
        boolean isFirst = true;
        for (String id : list) {
            if (!isFirst) {
                buf.append(",");
            } else {
                isFirst = false;
            }
            buf.append(id);
        }
        return buf.toString();
    }
    
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: density 2.0 and 10.3 dp give
        // 21.1, which becomes 21.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public static int getStatusBarHeight(Context activity) {
        // 获得状态栏高度
        Resources
                resources = activity.getResources();
        // getIdentifier returns 0 when the platform has no such dimension, and the method then
        // returns 0.
        int resourceId = resources.getIdentifier("status_bar_height","dimen", "android");
        if (resourceId > 0) {
            int height = resources.getDimensionPixelSize(resourceId);
            return height;
        }
        return 0;
    }

    /**
     * utf-8 编码
     */
    public static String urlEncode(String str) {
        // Uri.encode always uses UTF-8. Its second argument lists characters to leave unencoded,
        // and each of these is already left as it is by default. Null or empty input gives an
        // empty string.
        return TextUtils.isEmpty(str) ? "" : Uri.encode(str, "utf-8");
    }

    public static String urlEncodeWithQuotes(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Uri.encode leaves the apostrophe unescaped, so any ' in the result is then replaced with
        // %27: it's becomes it%27s.
        String encodeStr = Uri.encode(str, "utf-8");
        if (encodeStr.trim().equals("'") || encodeStr.trim().contains("'")) {
            encodeStr = encodeStr.replaceAll("'", "%27");
        }
        return encodeStr;
    }

    public static void toggleSoftKeyboard(Context context){
        // Flips the soft keyboard through the input method service, showing it when hidden and
        // hiding it when shown.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Sorts both lists in place, so callers see their own lists reordered and must pass modifiable
     * ones, then compares them element by element. [b, a] and [a, b] are equal; [a, a] and [a, b]
     * are not.
     */
    public static <T extends  Comparable<T>> boolean equalsIgnoreOrder(List<T> list1, List<T> list2) {
        if (list1.size() != list2.size()) {
            return false;
        } else {
            Collections.sort(list1);
            Collections.sort(list2);
            for (int i=0; i<list1.size(); ++i) {
                if (!list1.get(i).equals(list2.get(i))) {
                    return false;
                }
            }
            return true;
        }
    }
}
