package com.nd.hy.android.ele.exam.media.view.richtext;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.ele.exam.media.common.ContentType;

/**
 * The interface Rich text display.
 */
public interface RichTextDisplay {

    /**
     * Sets rich text.
     * @param activity 上下文
     * @param rtvContent 显示富文本的控件
     * @param contentHtml 需要解析的content
     * @param contentType 资源类型
     */
    void setRichText(FragmentActivity activity, MediaRichTextView rtvContent, String contentHtml,
                     ContentType contentType);

}
