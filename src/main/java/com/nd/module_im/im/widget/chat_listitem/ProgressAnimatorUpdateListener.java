/*
 * Turns the animator's integer value into a dots text on the download progress view, logging every
 * value it receives.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.animation.ValueAnimator;

import com.nd.sdp.imapp.fix.Hack;

class ProgressAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DownloadProgressView view;

    ProgressAnimatorUpdateListener(DownloadProgressView downloadProgressView) {
        view = downloadProgressView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, or this cast fails.
        int value = (Integer) valueAnimator.getAnimatedValue();
        view.log("onAnimationUpdate, value " + value);
        // Values fall into buckets of 100. For example, 50 shows nothing, 150 shows ".", 250 shows
        // ".." and 400 shows "...". Values above 400 leave the text unchanged.
        if (value < 100) {
            view.progressView.setText("");
        } else if (value < 200) {
            view.progressView.setText(".");
        } else if (value < 300) {
            view.progressView.setText("..");
        } else if (value <= 400) {
            view.progressView.setText("...");
        }
    }
}
