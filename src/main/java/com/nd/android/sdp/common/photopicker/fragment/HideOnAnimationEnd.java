/*
 * Animator listener that sets the fragment's album container to GONE only after an animation has
 * finished, so the container keeps its space and touches while the animation still plays.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class HideOnAnimationEnd extends AnimatorListenerAdapter {
    final PhotoPickerFragment fragment;

    HideOnAnimationEnd(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fragment.directoryContainer.setVisibility(View.GONE);
    }
}
