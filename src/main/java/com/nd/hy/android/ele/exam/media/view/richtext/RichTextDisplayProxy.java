/*
 * Forwards setRichText to a delegate RichTextDisplay chosen at construction. When null is passed,
 * a new RichTextDisplayDefault is used instead, so the delegate is never null.
 */
package com.nd.hy.android.ele.exam.media.view.richtext;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.ele.exam.media.common.ContentType;

/**
 * The type Rich text display proxy.
 */
public class RichTextDisplayProxy implements RichTextDisplay {

    private RichTextDisplay mRealRichTextDisplay;

    /**
     * Private so no proxy can exist without its delegate; the public constructor sets the field,
     * which never changes afterward.
     */
    private RichTextDisplayProxy(){

    }

    /**
     * Instantiates a new Rich text display proxy.
     *
     * @param realRichTextDisplay 实际执行解析的工具类
     */
    public RichTextDisplayProxy(RichTextDisplay realRichTextDisplay) {
        if (realRichTextDisplay == null) {
            mRealRichTextDisplay = new RichTextDisplayDefault();
        } else {
            mRealRichTextDisplay = realRichTextDisplay;
        }
    }

    @Override
    public void setRichText(FragmentActivity activity, MediaRichTextView rtvContent, String contentHtml, ContentType contentType) {
        mRealRichTextDisplay.setRichText(activity, rtvContent, contentHtml, contentType);
    }
}
