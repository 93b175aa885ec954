package com.nd.sdp.userinfoview.group.internal;

/**
 * Left to right: x counts from the left edge.
 */
class LayoutPresenterLTR extends LayoutPresenter {

    /**
     * x is already the left edge, so w is not needed.
     */
    @Override
    int toLeft(int x, int w, int layoutWidth) {
        return x;
    }
}
