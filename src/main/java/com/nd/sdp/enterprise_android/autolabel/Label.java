/*
 * A single-line, centred text label whose tag carries the caller's data, padded 12 dp on the sides
 * and 6 dp on top and bottom.
 */
package com.nd.sdp.enterprise_android.autolabel;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 标签组里的一个标签：文字，tag 带调用方的数据
 */
public class Label extends TextView {

    public Label(Context context, String text, Object tag) {
        super(context);
        setText(text);
        setTag(tag);
        setGravity(Gravity.CENTER);
        int h = (int) (12 * context.getResources().getDisplayMetrics().density);
        int v = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(h, v, h, v);
        setSingleLine();
    }
}
