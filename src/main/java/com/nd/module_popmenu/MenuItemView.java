/*
 * Builds one pop-menu cell in code, with no layout file: a vertical LinearLayout holding a square
 * icon above a single-line caption, both centred horizontally. Callers fill it through
 * setIconDrawable and setTitle.
 */
package com.nd.module_popmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_popmenu.utils.ScreenUtil;

/**
 * 弹出菜单中的一项：上面是图标，下面是标题
 */
public class MenuItemView extends LinearLayout {

    private final ImageView mIconView;
    private final TextView mTitleView;

    public MenuItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // The icon is 53dp square, converted to pixels for this screen; at density 2.0 that is 106
        // px.
        int iconSize = ScreenUtil.dip2px(context, 53f);
        mIconView = new ImageView(context);
        mIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Both LayoutParams sizes are fixed, so FIT_CENTER scales any drawable to fit the square
        // without cropping.
        addView(mIconView, new LayoutParams(iconSize, iconSize));

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTitleView.setTextColor(Color.DKGRAY);
        mTitleView.setGravity(Gravity.CENTER);
        // Long titles stay on one line rather than growing the cell's height and breaking the
        // grid.
        mTitleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 5dp top margin is the only gap between icon and caption.
        titleParams.topMargin = ScreenUtil.dip2px(context, 5f);
        addView(mTitleView, titleParams);
    }

    public void setIconDrawable(Drawable drawable) {
        mIconView.setImageDrawable(drawable);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }
}
