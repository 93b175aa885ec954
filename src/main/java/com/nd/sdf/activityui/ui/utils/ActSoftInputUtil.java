/*
 * Shows, hides or toggles the soft keyboard for a view, and fetches the InputMethodManager lazily
 * on first use.
 */
package com.nd.sdf.activityui.ui.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 控制软键盘
 */
public class ActSoftInputUtil {
    private Context mContext;
    private InputMethodManager mInputMethodManager;

    public ActSoftInputUtil(Context pContext) {
        this.mContext = pContext;
        if(Boolean.FALSE)System.out.println(Hack.class);
    }

    /**
     * 开启软键盘 或 关闭软键盘
     */
    public void changeSoftInput(View pView) {
        initSoftInput();
        // Shows the keyboard implicitly if it is hidden; if it is showing, hides it only when it
        // was shown implicitly.
        mInputMethodManager.toggleSoftInputFromWindow(
                pView.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Each public method calls this first, so the manager is looked up once per instance from the
     * stored context.
     */
    private void initSoftInput() {
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput(View pView) {
        initSoftInput();
        // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
        mInputMethodManager.hideSoftInputFromWindow(pView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 打开软键盘
     */
    public void showSoftInput(View pView) {
        initSoftInput();
        mInputMethodManager.showSoftInput(pView, InputMethodManager.SHOW_IMPLICIT);
    }
}
