/*
 * When an animation on the search types activity ends, asks the input method manager to toggle the
 * soft keyboard.
 */
package com.nd.module_im.search_v2.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

class SearchTypesAnimationListener extends AnimatorListenerAdapter {

    final SearchTypesActivity activity;

    SearchTypesAnimationListener(SearchTypesActivity activity) {
        super();
        this.activity = activity;
        // Never executed; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown implicitly if it is hidden. If it is showing, it is hidden only
        // when it was shown implicitly, so a keyboard the user opened explicitly stays up.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
