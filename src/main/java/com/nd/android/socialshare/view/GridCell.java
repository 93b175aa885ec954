/*
 * One cell of the share panel: a vertical, centered LinearLayout with a square icon above a
 * single-line label, both package-visible so the adapter can fill them.
 */
package com.nd.android.socialshare.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分享面板的一格：图标与名称
 */
class GridCell extends LinearLayout {

    final ImageView icon;
    final TextView name;

    GridCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Sizes are dp values scaled by display density and truncated: 12 dp padding and a 44 dp
        // icon give 36 px and 132 px at density 3.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        int size = (int) (44 * context.getResources().getDisplayMetrics().density);
        addView(icon, new LayoutParams(size, size));
        name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setSingleLine();
        addView(name);
    }
}
