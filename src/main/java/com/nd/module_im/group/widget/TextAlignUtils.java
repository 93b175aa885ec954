/*
 * A static helper that picks a TextView's gravity by measuring, with a StaticLayout, how the text
 * wraps at the view's current width.
 */
package com.nd.module_im.group.widget;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

public class TextAlignUtils {

    public TextAlignUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据文字行数设置TextView的对齐方式
     * 若textview内文字不超过一行，则文字右对齐
     * 若textview内文字超过一行，则文字左对齐
     *
     * @param tv 对应的TextView
     * @param text 要显示的文字
     */
    public static void alignTextByLines(TextView tv, String text) {
        if (tv == null || text == null) {
            throw new IllegalArgumentException();
        }
        tv.setGravity(Gravity.END);//默认右对齐
        // The usable width excludes the compound paddings. Before layout getWidth() is 0, so this
        // is not positive, measuring is skipped and gravity stays END.
        int paintWidth = tv.getWidth() - tv.getCompoundPaddingLeft() - tv.getCompoundPaddingRight();
        if (paintWidth > 0) {
            // Measures with the view's own paint, a line-spacing multiplier of 1 and no extra
            // spacing. For example, text needing 250px in a 200px width gives 2 lines and switches
            // to START.
            StaticLayout staticLayout = new StaticLayout(text, 0, text.length(),
                    tv.getPaint(), paintWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            if (staticLayout.getLineCount() > 1) {//超过一行时左对齐
                tv.setGravity(Gravity.START);
            }
        }
    }
}
