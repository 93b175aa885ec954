/*
 * Pull indicator for the recent contact list that holds back the vertical offset of each new press
 * until the finger has moved more than thresholdDistance down from where it went down. After that,
 * moves pass through unchanged for the rest of the press.
 */
package com.nd.module_im.im.fragment;

import com.nd.sdp.imapp.fix.Hack;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Indicator that ignores small vertical drags at the start of a press, so a short downward wiggle
 * does not open the header.
 */
class RecentContactFragmentPtrIndicator extends PtrIndicator {
    /**
     * True from press-down until the first move past the threshold; while it holds, offsetY is
     * replaced by 0.
     */
    boolean isStart;
    float mStartY;
    final RecentContactFragment fragment;
    final int thresholdDistance;

    RecentContactFragmentPtrIndicator(RecentContactFragment fragment, int thresholdDistance) {
        this.fragment = fragment;
        this.thresholdDistance = thresholdDistance;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPressDown(float x, float y) {
        super.onPressDown(x, y);
        this.isStart = true;
        this.mStartY = y;
    }

    @Override
    protected void processOnMove(float currentX, float currentY, float offsetX, float offsetY) {
        // Vertical offset is suppressed until the pull exceeds the threshold distance
        if (!this.isStart || currentY - this.mStartY > (float)this.thresholdDistance) {
            super.processOnMove(currentX, currentY, offsetX, offsetY);
            // Clearing isStart means later moves in the same press pass through even if the finger
            // returns above the threshold. For example, with threshold 20 and mStartY 100, a move
            // to 125 releases the pull, and a later move back to 110 still moves the header.
            this.isStart = false;
        } else {
            // Upward moves also land here while isStart holds, since currentY minus mStartY is
            // then negative.
            super.processOnMove(currentX, currentY, offsetX, 0.0F);
        }

    }
}
