/*
 * NumClickableSpan calls doNumClick on taps and setTextStyle on redraws.
 */
package com.nd.module_collections.ui.widget.num_click;

import android.text.TextPaint;

/**
 * 文本里可点击的号码：点击时弹出操作菜单，并决定号码的显示样式
 */
public interface IMsgNumClick {

    void doNumClick();

    void setTextStyle(TextPaint ds);
}
