/*
 * Provides a floating animation layout that shows itself by adding a full-screen phone-type window
 * to the window manager, and hides by removing that window. By default the window takes no touches
 * or focus, so input passes to what lies behind it. setOutSideCanTouch(false) clears those flags,
 * but only windows added later pick up the change. The alreadyAdd flag pairs addView with
 * removeView, so repeated show or dismiss calls do nothing.
 */
package com.nd.conference.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.WindowManager;

public class WMFloatAnimationLayout extends ABSFloatAnimationLayout {
    private WindowManager mWindowManager;

    private WindowManager.LayoutParams mWindowLayoutParams;
    private Boolean alreadyAdd = false;

    public WMFloatAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WMFloatAnimationLayout(Context context) {
        this(context,null);
    }

    @Override
    protected void InitWindowManager() {
        // The parameters must exist before setOutSideCanTouch runs, because that method writes
        // their flags. mContext is a field of the base class.
        mWindowLayoutParams = new WindowManager.LayoutParams();
        mWindowLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        mWindowLayoutParams.format = PixelFormat.RGBA_8888;
        mWindowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowLayoutParams.flags = 0;
        setOutSideCanTouch(true);
        mWindowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void setOutSideCanTouch(Boolean isCanTouch) {
        if (isCanTouch){
            mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }else{
            mWindowLayoutParams.flags = 0;
        }
    }

    /**
     * Only the next addView uses this gravity; a window that is already shown keeps its old
     * placement.
     */
    @Override
    public void setGravity(int gravity){
        mWindowLayoutParams.gravity = gravity;
    }
    @Override
    public void show(Object context) {
        if (!alreadyAdd) {
            alreadyAdd = true;
            mWindowManager.addView(this, mWindowLayoutParams);
        }
    }

    @Override
    public void dismiss() {
        // The base dismiss runs whether or not the view was added.
        if(alreadyAdd) {
            alreadyAdd = false;
            mWindowManager.removeView(this);
        }
        super.dismiss();
    }
}
