package com.nd.sdp.userinfoview.group.internal;

/**
 * Right to left: x counts from the right edge.
 */
class LayoutPresenterRTL extends LayoutPresenter {

    /**
     * Mirrors x: layoutWidth 300, x 0, w 60 gives a left edge of 240.
     */
    @Override
    int toLeft(int x, int w, int layoutWidth) {
        return layoutWidth - x - w;
    }
}
