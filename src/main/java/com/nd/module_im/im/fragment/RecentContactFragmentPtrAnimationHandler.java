/*
 * Connects the pull-to-refresh frame's UI callbacks to the frame animator stored in the
 * recent-contact fragment. Pulling the header starts the animation and resetting the frame stops
 * it, while the prepare, begin and complete callbacks leave it alone. The animator field is shared
 * with RecentContactFragmentPtrAnimationLoader, which creates it.
 */
package com.nd.module_im.im.fragment;

import com.nd.sdp.imapp.fix.Hack;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh UI hook that drives the fragment's frame animation; the animator may still be
 * null before the loader runnable has run, so every call checks it first.
 */
class RecentContactFragmentPtrAnimationHandler implements PtrUIHandler {
    final RecentContactFragment fragment;

    RecentContactFragmentPtrAnimationHandler(RecentContactFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Reset calls stop whether or not the animator is running.
        if(this.fragment.mFasterAnimationsContainer != null) {
            this.fragment.mFasterAnimationsContainer.stop();
        }

    }

    /**
     * The refresh stages do not change the animation; only position changes and reset do.
     */
    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Starts only once the header is actually pulled out (percent above zero) and only if not
        // already running, so repeated position callbacks do not restart it.
        if(this.fragment.mFasterAnimationsContainer != null && ptrIndicator.getCurrentPercent() > 0.0F && !this.fragment.mFasterAnimationsContainer.isAnimating()) {
            this.fragment.mFasterAnimationsContainer.start();
        }

    }
}
