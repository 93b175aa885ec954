/*
 * Touch listener for the search result list: a drag of more than 50 pixels up or down from the
 * touch-down point hides the soft keyboard and notifies the fragment through onKeyboardHidden.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

class FragmentTouchListener implements View.OnTouchListener {

    final SearchFragment fragment;

    FragmentTouchListener(SearchFragment fragment) {
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Y of the last ACTION_DOWN; each move is measured against it, e.g. down at 100 and a move to
     * 30 gives 70, past the limit.
     */
    private float downY;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltY = motionEvent.getY() - downY;
                if (Math.abs(deltY) > 50) {
                    FragmentActivity activity = fragment.getActivity();
                    View view1 = activity.getCurrentFocus();
                    // With nothing focused there is no window token to use, so neither the
                    // keyboard call nor the notification happens.
                    if (view1 != null) {
                        InputMethodManager imm
                                = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(
                                view1.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        fragment.onKeyboardHidden();
                    }
                }
                break;
        }

        // Returns false so the RecyclerView still handles the touch.
        return false;
    }
}
