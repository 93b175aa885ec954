/*
 * Touch listener for the default list that treats a vertical drag of more than 50 pixels from the
 * touch-down point as a request to dismiss: it hides the soft keyboard and asks the host to close.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

class DefaultTouchListener implements View.OnTouchListener {

    final DefaultFragment fragment;

    DefaultTouchListener(DefaultFragment fragment) {
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltY = motionEvent.getY() - downY;
                // Example: down at y=200 and a move to 260 gives 60, which triggers; a move to 240
                // gives 40, which does not. Because of abs, upward drags count too.
                if (Math.abs(deltY) > 50) {
                    FragmentActivity activity = fragment.getActivity();
                    View currentFocus = activity.getCurrentFocus();
                    // Nothing happens when no view has focus, so close is skipped as well.
                    if (currentFocus != null) {
                        InputMethodManager imm = (InputMethodManager) activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(
                            currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        if (fragment.callback != null) {
                            fragment.callback.close();
                        }
                    }
                }
                break;
        }

        // Never consumes the event, so the list still scrolls normally.
        return false;
    }

    public float downY;
}
