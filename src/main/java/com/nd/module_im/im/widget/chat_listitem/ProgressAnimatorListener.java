/*
 * Logs each animator lifecycle event, namely start, end, cancel and repeat, through the download
 * progress view's log method. It changes no view state; the dots text is drawn by
 * ProgressAnimatorUpdateListener.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.animation.Animator;

import com.nd.sdp.imapp.fix.Hack;

class ProgressAnimatorListener implements Animator.AnimatorListener {
    final DownloadProgressView view;

    ProgressAnimatorListener(DownloadProgressView downloadProgressView) {
        view = downloadProgressView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        view.log("onAnimationStart");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.log("onAnimationEnd");
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        view.log("onAnimationCancel");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        view.log("onAnimationRepeat");
    }
}
