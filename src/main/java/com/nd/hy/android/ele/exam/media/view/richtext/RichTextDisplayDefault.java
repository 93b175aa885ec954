package com.nd.hy.android.ele.exam.media.view.richtext;

import android.content.res.ColorStateList;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.ele.exam.media.common.ContentType;
import com.nd.sdp.slp.sdk.view.htmlview.SpanConvert;

/**
 * <p>Title : RichTextDisplayDefault </p>
 * <p>Description : 定制展示富文本的工具类
 * </p>
 *
 */
public class RichTextDisplayDefault implements RichTextDisplay {

    @Override
    public void setRichText(FragmentActivity activity, MediaRichTextView rtvContent, String contentHtml,
                            ContentType contentType) {
        // A null or empty string hides the view, and earlier content is not cleared.
        if (TextUtils.isEmpty(contentHtml)) {
            rtvContent.setVisibility(View.GONE);
        } else {
            // The view's default text colour is handed to SpanConvert so the converted HTML uses
            // the same colour as the view.
            String html = transferFormat(contentHtml, rtvContent.getTextColors());
            rtvContent.setHtmlFromString(html);
        }
    }

    private String transferFormat(String content, ColorStateList colorStateList) {
        return SpanConvert.format(content, colorStateList.getDefaultColor());
    }

}
