/*
 * Makes the fragment's mIvPtrAnimation view visible whenever the frame animator reports a new
 * frame, reaching the view through the loader's fragment field.
 */
package com.nd.module_im.im.fragment;

import android.view.View;

import com.nd.module_im.im.widget.FrameAnimator;
import com.nd.sdp.imapp.fix.Hack;

class AnimationFrameListener implements FrameAnimator.OnFrameChangedListener {
    /**
     * The view is read through this loader on every frame, so its fragment must be non-null before
     * frames arrive.
     */
    final RecentContactFragmentPtrAnimationLoader loader;

    AnimationFrameListener(RecentContactFragmentPtrAnimationLoader loader) {
        this.loader = loader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The frame index is ignored; any frame change only ensures visibility.
     */
    @Override
    public void onAnimationFrameChanged(int index) {
        // The check avoids redundant visibility changes on every frame.
        if(this.loader.fragment.mIvPtrAnimation.getVisibility() != View.VISIBLE) {
            this.loader.fragment.mIvPtrAnimation.setVisibility(View.VISIBLE);
        }

    }
}
