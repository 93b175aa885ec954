package com.nd.module_im.im.widget.chat_listitem.burn_item.video;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Styles and positions the countdown text of a burn message.
 */
public interface BurnTextStyler {

    /**
     * 设置燃烧倒计时TextView的背景和可见性
     * @param context 上下文
     * @param textView 燃烧倒计时的TextView
     */
    void styleText(Context context, TextView textView);

    /**
     * 返回一个燃烧倒计时TextView的LayoutParams
     * @param context 上下文
     * @param resId 对齐的view的id
     */
    RelativeLayout.LayoutParams createTextParams(Context context, int resId);

    /**
     * 返回一个此浏览模式下不存在的燃烧倒计时TextView的LayoutParams
     * @param context 上下文
     * @param resId 对齐的view的id
     */
    RelativeLayout.LayoutParams createAltTextParams(Context context, int resId);

}
