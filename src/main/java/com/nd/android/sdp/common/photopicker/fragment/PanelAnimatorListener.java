/*
 * Animator listener whose only override, onAnimationEnd, just calls the base adapter's empty
 * method, so attaching it has no visible effect on the panel.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.nd.sdp.imapp.fix.Hack;

class PanelAnimatorListener extends AnimatorListenerAdapter {
    final PhotoPickerFragment fragment;

    PanelAnimatorListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
