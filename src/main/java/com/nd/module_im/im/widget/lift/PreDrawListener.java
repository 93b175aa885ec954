/*
 * Copies the container's width and height into the manager at its first pre-draw pass and keeps
 * those values afterwards, even if they are zero. It returns true so the drawing pass goes on.
 */
package com.nd.module_im.im.widget.lift;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final PetalManager manager;

    PreDrawListener(PetalManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onPreDraw() {
        if (!manager.sized) {
            manager.width = manager.container.getWidth();
            manager.height = manager.container.getHeight();
            manager.sized = true;
        }
        return true;
    }
}
