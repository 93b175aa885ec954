/*
 * Builds the "business nickname" suffix shown after a user's name, and draws it. Components
 * register key-value providers under the PROVIDER_FILTER filter; getBusinessNickName asks each one
 * for the user id and joins their strings. getBusinessNickNameSpannableString then finds every
 * [[label]] in a text and covers it with a TagSpan that paints the label as a rounded badge. Both
 * lookups query the data center again on each call, so no provider list is cached here.
 */
package com.nd.sdp.android.ucx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 业务昵称：各业务组件以过滤条件 "businessNickName" 注册 key-value 数据提供者，key 为用户 id，
 * 值为附加在昵称后面的标签文字，标签写作 [[文字]]。显示时每个标签画成一个圆角小标签。
 */
public final class BusinessNickNameHelper {
    public static final String PROVIDER_FILTER = "businessNickName";
    /**
     * The lazy (.+?) makes "[[a]][[b]]" give two tags, "a" and "b", rather than one tag "a]][[b".
     * It needs at least one character, so "[[]]" stays plain text.
     */
    private static final Pattern TAG = Pattern.compile("\\[\\[(.+?)\\]\\]");

    private BusinessNickNameHelper() {
    }

    /**
     * 所有业务昵称提供者，没有时为空列表
     */
    public static List<IKvDataProvider> getBusinessNickNameProvider() {
        List<IKvDataProvider> list = new ArrayList<>();
        IDataCenter dataCenter = AppFactory.instance().getDataCenter();
        // With no data center or no matching providers the result is an empty list. Null entries
        // are dropped, so callers can loop over it without null checks.
        if (dataCenter != null) {
            List<IKvDataProvider> found = dataCenter.queryKvProviderByFilter(PROVIDER_FILTER);
            if (found != null) {
                for (IKvDataProvider provider : found) {
                    if (provider != null) {
                        list.add(provider);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 该用户的所有业务标签，按提供者顺序连接；没有时为 ""，不为 null
     */
    public static String getBusinessNickName(String userId) {
        StringBuilder sb = new StringBuilder();
        // Strings are joined in provider order with no separator. A provider that returns null
        // adds nothing, and the result is "" when no provider answers.
        for (IKvDataProvider provider : getBusinessNickNameProvider()) {
            String value = provider.getString(userId);
            if (value != null) {
                sb.append(value);
            }
        }
        return sb.toString();
    }

    /**
     * 把 text 中的 [[标签]] 画成高 height 像素、左边距 padding 像素的圆角标签
     */
    public static SpannableString getBusinessNickNameSpannableString(Context context, String text, int padding, int height) {
        String source = text == null ? "" : text;
        SpannableString result = new SpannableString(source);
        Matcher matcher = TAG.matcher(source);
        while (matcher.find()) {
            // The span covers the whole "[[label]]", brackets included, so the brackets are never
            // drawn; only the captured label is painted. EXCLUSIVE_EXCLUSIVE keeps text typed at
            // either edge out of the badge.
            result.setSpan(new TagSpan(matcher.group(1), padding, height), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    private static class TagSpan extends ReplacementSpan {
        private final String label;
        private final int margin;
        private final int height;

        TagSpan(String label, int margin, int height) {
            this.label = label;
            this.margin = margin;
            this.height = height;
        }

        private Paint tagPaint(Paint paint) {
            Paint p = new Paint(paint);
            // The label is drawn at three quarters of the badge height. For example, height 20
            // gives 15 px text.
            p.setTextSize(height * 0.75f);
            return p;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Paint p = tagPaint(paint);
            // The reported width must equal what draw() uses. For margin 4, height 20 and a label
            // measuring 30.4 px, the width is 4 + 30 + 10 = 44.
            return margin + Math.round(p.measureText(label)) + height / 2;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint p = tagPaint(paint);
            float width = p.measureText(label) + height / 2f;
            float centerY = (top + bottom) / 2f;
            // The badge is label width plus height/2 wide and is centred on the line. For x 0,
            // margin 4, height 20 and a 30.4 px label, it runs from 4 to 44.4, with height/4 (5
            // px) of space on each side of the text.
            RectF rect = new RectF(x + margin, centerY - height / 2f, x + margin + width, centerY + height / 2f);
            int color = paint.getColor();
            p.setColor(0xFFFF8A00);
            canvas.drawRoundRect(rect, height / 4f, height / 4f, p);
            p.setColor(0xFFFFFFFF);
            Paint.FontMetrics fm = p.getFontMetrics();
            // The ascent is negative, so subtracting half of (ascent + descent) from centerY
            // centres the glyphs vertically in the badge.
            canvas.drawText(label, rect.left + height / 4f, centerY - (fm.ascent + fm.descent) / 2, p);
            paint.setColor(color);
        }
    }
}
