/*
 * Shows and retires a PetalView inside a RelativeLayout. PreDrawListener fills width and height;
 * show displays at once if a size is known, or else schedules one display 100 ms later. display
 * adds a fresh view and, after HIDE_DELAY, HideRunnable stops spawning and hooks an end listener.
 * Once the animator finishes, AnimationEndListener posts RemoveRunnable, which drops the view and
 * returns state to 1, so the next display starts fresh.
 */
package com.nd.module_im.im.widget.lift;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

public final class PetalManager {
    private final static int HIDE_DELAY = 4000;
    private Context context;
    RelativeLayout container;
    private PetalView petalView = null;
    private ShowRunnable showRunnable;
    private HideRunnable hideRunnable;
    RemoveRunnable removeRunnable;
    private PetalInfo info;
    /**
     * 1 means no petal view is active, 0 means one is showing or still finishing its fall.
     */
    private int state = 1;
    /**
     * These four fields are written by PreDrawListener and read when a PetalView is built.
     */
    boolean sized = false;
    SurfaceView placeholder = null;
    int width;
    int height;
    public PetalManager(Context context, RelativeLayout container) {
        this.context = context;
        this.container = container;
        container.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
        // A zero-sized SurfaceView sits in the container until the first display removes it.
        placeholder = new SurfaceView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
        container.addView(placeholder, layoutParams);
        hideRunnable = new HideRunnable();
        removeRunnable = new RemoveRunnable();
        showRunnable = new ShowRunnable();
    }

    public void show(PetalInfo info) {
        if (info == null) {
            return;
        }
        this.info = info;
        if (width != 0 || height != 0) {
            display(info);
        } else {
            // Removing any pending show first collapses rapid calls into one delayed display that
            // uses the latest info.
            container.removeCallbacks(showRunnable);
            container.postDelayed(showRunnable, 100);
        }
    }

    public void display(PetalInfo info) {
        if (info == null) {
            return;
        }
        if (state == 1) {
            state = 0;
            container.removeView(placeholder);
            petalView = new PetalView(context, width, height, info);
            container.addView(petalView);
            container.postDelayed(hideRunnable, HIDE_DELAY);
        } else {
            container.removeCallbacks(hideRunnable);
            container.removeCallbacks(removeRunnable);
            container.removeView(petalView);
            state = 0;
            petalView = new PetalView(context, width, height, info);
            container.addView(petalView);
            container.postDelayed(hideRunnable, HIDE_DELAY);
        }
    }

    /**
     * Only the pending hide is cancelled; an existing view keeps spawning and stays in the
     * container.
     */
    public void hide() {
        try {
            if (container != null && hideRunnable != null) {
                container.removeCallbacks(hideRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ShowRunnable implements Runnable {
        @Override
        public void run() {
            display(info);
        }
    }

    class RemoveRunnable implements Runnable {
        @Override
        public void run() {
            // state goes back to 1 only when a view existed to remove.
            if (petalView != null) {
                container.removeView(petalView);
                state = 1;
            }

        }
    }

    class HideRunnable implements Runnable {
        // gives the end listener access to the owning manager
        final PetalManager manager = PetalManager.this;

        HideRunnable() {}

        @Override
        public void run() {
            // Spawning stops here, but the animator keeps moving the remaining petals until all
            // pass the bottom, and only then calls the end listener.
            if (petalView.animator != null) {
                petalView.animator.setListener(new AnimationEndListener(this));
                petalView.animator.setSpawning(false);
            }
        }
    }
}
