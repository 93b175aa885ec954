package com.nd.module_im.common.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.webkit.URLUtil;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.contentService.ContentService;
import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.sdp.android.im.core.utils.StringUtils;

public final class IMStringUtils {
    static final String PRE_EVENT = "event://";
    public static final String PRE_DENTRY = "dentry://";// 图片上传后，内容中规定的hash值格式，非url
    public static final String PRE_ASSETS = "assets://";// 本地资源图片
    public static final String PRE_FILE = "file://"; // 文件uri
    public static final String PRE_SMILEY = "smiley://";// 表情的hash值格式
    static final String PRE_USER = "user://";// 头像
    private IMStringUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Splits on & and then on =, keeping only pairs with exactly two parts: "a=1&b=2=3&c&d="
     * yields only a mapped to 1, because b has three parts, c has one, and d= loses its trailing
     * empty string in split.
     */
    public static MapScriptable<String, String> getParam(String param) {
        MapScriptable<String, String> paramMap = new MapScriptable<>();
        if (!TextUtils.isEmpty(param)) {
            String[] params = param.split("&");
            if (params != null && params.length > 0) {
                for (String element : params) {
                    String[] p = element.split("=");
                    if (p != null && p.length == 2) {
                        paramMap.put(p[0], p[1]);
                    }
                }
            }
        }
        return paramMap;
    }

    /**
     * 根据服务器返回的地址获取完整的图片url
     */
    public static String getFullImageUrl(String url, int picSize) {
        if (!TextUtils.isEmpty(url) && !URLUtil.isHttpUrl(url)
                && !URLUtil.isHttpsUrl(url)) {

            if (isUserDentry(url)) {// 头像
                long uid = StringUtils.getLong(url.replace(PRE_USER, ""));
                url = UCManager.getInstance().getAvatarWithUid(uid, null, FileSizeLimits.SMALL_SIZE);
            } else if (url.startsWith(IMStringUtils.PRE_SMILEY)) {// 表情
                url = EmotionManager.getInstance().decodePic(url);
            } else {// 图片
                if (url.startsWith(IMStringUtils.PRE_DENTRY)) {
                    // replace removes every occurrence of the prefix, not just the leading one.
                    url = url.replace(IMStringUtils.PRE_DENTRY, "");
                }

                // A non-positive picSize goes through CsManager with no extra arguments; a
                // positive one requests a picture URL at that size.
                if (picSize <= 0) {
                    url = CsManager.getDownCsUrlByRangeDen(url, null, null);
                } else {
                    url = ContentService.instance.getDownloadPictureUrl(url, picSize);
                }
            }
        }

        return url;
    }

    /**
     * 是否是头像url
     */
    public static boolean isUserDentry(String url) {
        // url must not be null, or startsWith throws.
        return url.startsWith(IMStringUtils.PRE_USER);
    }

    public static CharSequence getSpannedContent(Context context, String content, int maxLen, int colorId, int imageSize) {
        int color = CommonSkinUtils.getColor(context, colorId);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        SpannableString spannableString = new SpannableString(content);
        CharSequence charSequence = spannableString;
        // Colors characters 0 to maxLen, so maxLen must lie within the content length or setSpan
        // throws; an imageSize of 0 skips emotion decoding.
        spannableString.setSpan(foregroundColorSpan, 0, maxLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (imageSize != 0) {
            charSequence = EmotionManager.getInstance().decode(charSequence, imageSize, imageSize);
        }
        return charSequence;
    }

    public static CharSequence getDraffSpannedContent(Context context, String content, int imageSize) {
        String draft = context.getString(R.string.im_chat_conversation_draft);
        SpannableString spanTxt = new SpannableString(draft);
        // The ImageSpan covers the whole draft label, so the icon is drawn in place of that text;
        // a space then separates it from the decoded content.
        spanTxt.setSpan(new ImageSpan(context, R.drawable.chat_icon_draft, ImageSpan.ALIGN_BOTTOM), 0, draft
                .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        CharSequence sequence = EmotionManager.getInstance().decode(content, imageSize, imageSize);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(spanTxt).append(" ").append(sequence);

        return builder;
    }

    public static CharSequence getHighlightSpannedContent(int color, @NonNull String text, @NonNull String target) {
        SpannableString spannableString = new SpannableString(text);
        // LITERAL makes regex characters in target match as plain text; each non-overlapping match
        // gets its own span, so text "aaa" with target "aa" colors only 0 to 2.
        Pattern pattern = Pattern.compile(target, Pattern.LITERAL);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int begin = matcher.start();
            int end = matcher.end();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(foregroundColorSpan, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static CharSequence getHighlightSpannedContentCaseLess(int color, @NonNull String text, @NonNull String target) {
        SpannableString spannableString = new SpannableString(text);
        // Same as getHighlightSpannedContent but ignoring case, so target "Chat" also colors
        // "chat" and "CHAT".
        Pattern pattern = Pattern.compile(target, Pattern.LITERAL | Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int begin = matcher.start();
            int end = matcher.end();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(foregroundColorSpan, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static int getProgress(long currentPos, long totalSize) {
        // Float percentage truncated to int: 50 of 200 gives 25, and 1 of 3 gives 33; a zero or
        // negative total yields 0.
        return totalSize > 0 ? (int) (currentPos / (1.0f * totalSize) * 100) : 0;
    }
}
