/*
 * Builds a vertical list of text rows from a menu resource and shows it in a focusable PopupWindow
 * below an anchor view. Builder collects the anchor, menu, callbacks, animation and offsets; the
 * private constructor builds the content once, wires dismissal and, by default, makes a click on
 * the anchor call show. A row click dismisses the window and then reports the item id, and any
 * dismissal, by row or by an outside touch, runs the dismiss callback.
 */
package com.nd.common.widget.popupmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.common.widget.popupmenu.animations.ConfPopupFadeInAnimation;

/**
 * 从菜单资源生成的弹出菜单，显示在锚点视图下方；点击菜单项回调其 id 并关闭
 */
public class ConfPopupMenuPopup {

    /**
     * 菜单关闭时的回调
     */
    public interface OnDismissCallback {
        void call();
    }

    private final Context mContext;
    private final View mAnchor;
    private final PopupWindow mPopupWindow;
    private final LinearLayout mContentView;
    private final ConfPopupFadeInAnimation mAnimation;
    private final int mXOffset;
    private final int mYOffset;

    private ConfPopupMenuPopup(Builder builder) {
        mContext = builder.mContext;
        mAnchor = builder.mAnchor;
        mAnimation = builder.mAnimation;
        mXOffset = builder.mXOffset;
        mYOffset = builder.mYOffset;

        mContentView = new LinearLayout(mContext);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setBackgroundColor(Color.WHITE);
        int padding = dp(8);
        mContentView.setPadding(0, padding, 0, padding);

        // The last argument makes the window focusable, so it takes key and touch input and the
        // back key can close it.
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With outside-touchable, lets a touch outside the window dismiss it; the transparent
        // color leaves the white content as the visible surface.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        // Copied into a final local for the anonymous listener; a null callback makes dismissal
        // silent.
        final OnDismissCallback dismissCallback = builder.mOnDismissCallback;
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissCallback != null) {
                    dismissCallback.call();
                }
            }
        });

        // A menu resource id of 0 leaves the list empty.
        if (builder.mMenuRes != 0) {
            // A PopupMenu is created only to obtain a Menu that MenuInflater can fill; it is never
            // shown.
            Menu menu = new PopupMenu(mContext, mAnchor).getMenu();
            new android.view.MenuInflater(mContext).inflate(builder.mMenuRes, menu);
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                // Hidden items get no row; disabled ones get a row that cannot be clicked.
                if (item.isVisible()) {
                    addItem(item, builder.mOnClick);
                }
            }
        }

        // On by default, and it replaces any click listener already set on the anchor.
        if (builder.mTriggerOnAnchorClick && mAnchor != null) {
            mAnchor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show();
                }
            });
        }
    }

    private void addItem(final MenuItem item, final ConfPopupClickCallbackInterface onClick) {
        TextView textView = new TextView(mContext);
        textView.setText(item.getTitle());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(Color.DKGRAY);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(dp(16), dp(10), dp(16), dp(10));
        if (item.getIcon() != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            textView.setCompoundDrawablePadding(dp(8));
        }
        textView.setEnabled(item.isEnabled());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is closed before the item callback runs, and the callback receives
                // the id from the menu resource.
                dismiss();
                if (onClick != null) {
                    onClick.call(v, item.getItemId());
                }
            }
        });
        mContentView.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Converts dp to pixels by display density and truncates. Example: 10 dp at density 1.75 is
     * 17.5, cast to 17.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * 在锚点视图下方显示
     */
    public void show() {
        // Without an anchor nothing is shown; a window already showing is not shown again, so the
        // fade does not restart.
        if (mAnchor == null || mPopupWindow.isShowing()) {
            return;
        }
        mPopupWindow.showAsDropDown(mAnchor, mXOffset, mYOffset);
        // The fade runs after showAsDropDown, on the content view, only when an animation was
        // given.
        if (mAnimation != null) {
            mAnimation.animate(mContentView);
        }
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public static class Builder {
        private final Context mContext;
        private final View mAnchor;
        private int mMenuRes;
        /**
         * Defaults to true; the other settings default to null or 0.
         */
        private boolean mTriggerOnAnchorClick = true;
        private ConfPopupClickCallbackInterface mOnClick;
        private OnDismissCallback mOnDismissCallback;
        private ConfPopupFadeInAnimation mAnimation;
        private int mXOffset;
        private int mYOffset;

        /**
         * @param anchor 菜单显示在其下方的视图
         */
        public Builder(Context context, View anchor) {
            mContext = context;
            mAnchor = anchor;
        }

        public Builder fromMenu(int menuRes) {
            mMenuRes = menuRes;
            return this;
        }

        /**
         * @param trigger 点击锚点视图时是否显示菜单
         */
        public Builder triggerOnAnchorClick(boolean trigger) {
            mTriggerOnAnchorClick = trigger;
            return this;
        }

        public Builder setOnClick(ConfPopupClickCallbackInterface onClick) {
            mOnClick = onClick;
            return this;
        }

        public Builder setOnDismissCallback(OnDismissCallback callback) {
            mOnDismissCallback = callback;
            return this;
        }

        public Builder setPopupAnimation(ConfPopupFadeInAnimation animation) {
            mAnimation = animation;
            return this;
        }

        public Builder setXOffset(int xOffset) {
            mXOffset = xOffset;
            return this;
        }

        public Builder setYOffset(int yOffset) {
            mYOffset = yOffset;
            return this;
        }

        public ConfPopupMenuPopup build() {
            return new ConfPopupMenuPopup(this);
        }
    }
}
