/*
 * Pull-to-refresh handler for the recent contact list whose refresh does no work. onRefreshBegin
 * completes the frame at once, and checkCanDoRefresh lets a pull start only when the default
 * content check passes and no counted requests are pending.
 */
package com.nd.module_im.im.fragment;

import android.view.View;

import com.nd.module_im.im.util.RequestCounter;
import com.nd.sdp.imapp.fix.Hack;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Refresh handler that finishes at once; the pull gesture is only for the animation.
 */
class RecentContactFragmentPtrHandler extends PtrDefaultHandler {
    final RecentContactFragment fragment;

    RecentContactFragmentPtrHandler(RecentContactFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Completing within the same call sends the header straight back, so the frame is never
        // left in its refreshing state waiting for a result.
        frame.refreshComplete();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is refused while RequestCounter reports pending requests, on top of the default
        // scroll-position check.
        return super.checkCanDoRefresh(frame, content, header) && RequestCounter.INSTANCE.isIdle();
    }
}
