/*
 * When the frame animator stops, hides the view that the frame listener made visible.
 */
package com.nd.module_im.im.fragment;

import android.view.View;

import com.nd.module_im.im.widget.FrameAnimator;
import com.nd.sdp.imapp.fix.Hack;

class AnimationStopListener implements FrameAnimator.OnAnimationStopListener {
    final RecentContactFragmentPtrAnimationLoader loader;

    AnimationStopListener(RecentContactFragmentPtrAnimationLoader loader) {
        this.loader = loader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAnimationStopped() {
        // GONE rather than INVISIBLE also frees the view's layout space.
        this.loader.fragment.mIvPtrAnimation.setVisibility(View.GONE);
    }
}
