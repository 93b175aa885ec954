/*
 * Wraps a PopupWindow that drops down below an anchor view and is centred on it horizontally. The
 * constructor sets up the window, installs a dismiss listener and a touch interceptor, and then
 * calls the onInit hook, so subclasses build their content while still inside this constructor.
 * show() needs setContentView to have been called and anchorView to be set; it asks canShow(),
 * then measures the content and places it. The showing flag is set in show() and cleared in
 * dismiss(), and every window dismissal reaches subclasses through onDismissed.
 */
package com.nd.module_im.psp.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class AnchoredPopup {

    private View contentView = null;
    private boolean showing = false;

    protected Context context;
    protected View anchorView;

    final PopupWindow popupWindow;
    private final WindowManager windowManager;
    private PopupWindow.OnDismissListener dismissListener = new PopupDismissListener(this);

    public AnchoredPopup(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(this.context);

        popupWindow.setOnDismissListener(dismissListener);
        // A non-null background is set so the window reacts to outside touches; without one, older
        // platform versions ignore them.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // contentView is still null here; the real content comes later through setContentView,
        // usually from onInit.
        popupWindow.setContentView(contentView);
        popupWindow.setTouchInterceptor(new PopupTouchListener(this));

        windowManager = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);

        // onInit runs inside this constructor, so no subclass field initialisers or constructor
        // assignments have run yet when it executes.
        onInit();
    }

    /**
     * Compares the event's raw screen coordinates with the view's on-screen bounds, and the edges
     * count as inside. Example: a view at left 100 with width 50 takes rawX 150 as inside and 151
     * as outside.
     */
    final boolean isTouchInside(View v, MotionEvent event){
        int[] locations = new int[2];
        v.getLocationOnScreen(locations);
        int left = locations[0], top = locations[1];
        return !(event.getRawX() < left || event.getRawX() > left + v.getWidth()
                || event.getRawY() < top || event.getRawY() > top + v.getHeight());
    }

    protected void onInit(){}

    /**
     * Hook consulted by show() after the content check; returning false skips showing entirely.
     */
    protected boolean canShow() {
        return true;
    }

    /**
     * Throws if no content view was set; otherwise the result of canShow() decides whether show()
     * proceeds.
     */
    private boolean checkContentView() {
        if (contentView == null) {
            throw new IllegalStateException(
                    "setContentView was not called with a view to display.");
        }

        return canShow();
    }

    public void setContentView(View content) {
        this.contentView = content;
        popupWindow.setContentView(this.contentView);
    }

    protected void onDismissed(){}

    public void show() {
        if (checkContentView()) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);

            // Measures the content so its width can be read and the popup sized to match.
            contentView.measure(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            int width = contentView.getMeasuredWidth();
            popupWindow.setWidth(width);

            // Centres the content under the anchor: a 200-pixel anchor and 120-pixel content give
            // 100 - 60 = 40.
            int xOffset = anchorView.getMeasuredWidth()/2 - contentView.getMeasuredWidth() / 2;

            // Drops the popup 5 pixels below the anchor at the computed horizontal offset.
            PopupWindowCompat.showAsDropDown(popupWindow, anchorView, xOffset, 5, Gravity.CENTER);

            showing = true;
        }
    }

    public void dismiss(){
        // The window's dismiss listener fires from here and forwards to onDismissed.
        popupWindow.dismiss();
        showing = false;
    }

    public boolean isShowing(){
        return this.showing;
    }
}
