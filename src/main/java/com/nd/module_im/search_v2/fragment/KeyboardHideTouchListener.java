/*
 * Touch listener that hides the soft keyboard once a drag moves far enough vertically, then calls
 * the fragment's callback clear. It always returns false, so the list still receives and scrolls
 * with every event.
 */
package com.nd.module_im.search_v2.fragment;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 列表滑动时收起软键盘
 */
class KeyboardHideTouchListener implements View.OnTouchListener {
    final SearchSuggestionFragment fragment;

    /**
     * Y of the last ACTION_DOWN, in pixels within the view.
     */
    public float startY;

    KeyboardHideTouchListener(SearchSuggestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // The threshold is 50 pixels either way: from startY 100, a move to 160
                // (difference 60) hides the keyboard, a move to 140 does not. startY is not reset
                // here, so later moves past it trigger again.
                if(Math.abs(y - startY) > 50){
                    FragmentActivity activity = fragment.getActivity();
                    View view = activity.getCurrentFocus();
                    // With no focused view there is no window token, so both the hide and clear
                    // are skipped.
                    if(view != null){
                        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        fragment.callback.clear();
                    }
                }
                break;
        }
        return false;
    }
}
