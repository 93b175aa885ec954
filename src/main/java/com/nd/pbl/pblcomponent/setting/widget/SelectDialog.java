/*
 * Shows a bottom-anchored dialog whose content is a vertical list of plain text rows built by
 * setItemText. A click on a row dismisses the dialog first, then reports the row's position and
 * text to the listener if one is set. The listener is read at click time, so it can be set before
 * or after the rows are built.
 */
package com.nd.pbl.pblcomponent.setting.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 从底部弹出的一列选项；点击一项时回调其序号与文字并关闭
 */
public class SelectDialog extends Dialog {

    public interface OnClickItemListener {
        void onClickItem(int index, String text);
    }

    private final LinearLayout list;
    private OnClickItemListener listener;

    public SelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The window is set to full width and content height after setContentView, which places
        // the list along the bottom edge.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public void setItemText(String... items) {
        // Calling again replaces the old rows; null leaves the list empty.
        list.removeAllViews();
        if (items == null) {
            return;
        }
        // Row height is 48dp converted to pixels, for example 96 at density 2.0.
        int height = (int) (48 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            // Copied into finals so each click handler keeps its own position and text. The index
            // is the position in the array passed in.
            final int index = i;
            final String text = items[i];
            TextView item = new TextView(getContext());
            item.setText(text);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(Color.DKGRAY);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onClickItem(index, text);
                    }
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }
}
