/*
 * Runs on the animator thread when the last petal has fallen away, and posts the manager's remove
 * step onto the container's UI thread.
 */
package com.nd.module_im.im.widget.lift;

class AnimationEndListener implements PetalView.AnimationListener2 {
    final PetalManager.HideRunnable hideRunnable;

    AnimationEndListener(PetalManager.HideRunnable hideRunnable) {
        this.hideRunnable = hideRunnable;
    }

    @Override
    public void onFinished(PetalView.AnimatorThread animation) {
        hideRunnable.manager.container.post(hideRunnable.manager.removeRunnable);
    }
}
