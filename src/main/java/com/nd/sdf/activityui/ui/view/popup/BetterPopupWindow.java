/*
 * Wraps a PopupWindow anchored to a view. The constructor installs an outside-touch dismiss and
 * then calls onCreate, where a subclass must call setContentView; onCreate runs before the
 * subclass's own field initializers. Each show method first runs preShow, which checks the content
 * and calls onShow. It then sets a transparent background, wrap-content size, focus and outside
 * touch before showing.
 */
package com.nd.sdf.activityui.ui.view.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 依附在一个视图上的弹出窗：子类在 onCreate 里设置内容；可显示在下方或屏幕中央，点外面关闭
 */
public class BetterPopupWindow {

    protected final View anchor;
    private final PopupWindow window;
    private View root;

    public BetterPopupWindow(View anchor) {
        this.anchor = anchor;
        this.window = new PopupWindow(anchor.getContext());
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE only arrives because preShow makes the window outside-touchable;
                // the touch is consumed after dismissing.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    window.dismiss();
                    return true;
                }
                return false;
            }
        });
        onCreate();
    }

    /** 子类在此设置内容 */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    public void setContentView(View root) {
        this.root = root;
        window.setContentView(root);
    }

    private void preShow() {
        // Showing before any content was set fails here with a clear message.
        if (root == null) {
            throw new IllegalStateException("setContentView was not called");
        }
        onShow();
        // Colour 0 is fully transparent, so the content view's own background is what shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
    }

    public void showLikeQuickAction() {
        showLikeQuickAction(0, 0);
    }

    /** 显示在 anchor 下方，偏移 (x, y) */
    public void showLikeQuickAction(int xOffset, int yOffset) {
        preShow();
        window.showAsDropDown(anchor, xOffset, yOffset);
    }

    /** 显示在屏幕中央 */
    public void showLikePopDownMenu() {
        preShow();
        // The anchor only supplies the window token; CENTER places the popup in the middle of its
        // parent window.
        window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void setAnimationStyle(int style) {
        window.setAnimationStyle(style);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    protected ViewGroup.LayoutParams layoutParams() {
        // Throws if no content was set, and returns null while the root still has no layout
        // params.
        return root.getLayoutParams();
    }
}
