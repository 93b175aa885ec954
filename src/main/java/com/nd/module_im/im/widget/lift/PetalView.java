/*
 * A transparent SurfaceView that draws falling petals above the window. Two threads share the
 * PetalSource: AnimatorThread advances an integer tick, spawns one petal every interval ticks and
 * recomputes positions, while DrawThread repaints about every 10 ms from a snapshot of the petal
 * list. Both start when the surface is created and are told to stop through their running flags
 * when it is destroyed, after which the source's bitmaps are released. When spawning is turned off
 * and no petals are left, the animator reports through AnimationListener2.
 */
package com.nd.module_im.im.widget.lift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class PetalView extends SurfaceView implements SurfaceHolder.Callback {
    private DrawThread drawer;
    protected AnimatorThread animator;
    protected PetalSource source;
    /**
     * Bottom line in pixels: a petal whose y goes past it is removed. The constructor sets the
     * given height plus 80, and onLayout later replaces it with the laid-out height.
     */
    protected int limit = 80;
    private Paint paint = new Paint();

    public PetalView(Context context, int width, int height, PetalInfo info) {
        super(context);
        getHolder().addCallback(this);
        // On top with a translucent format, the surface shows only the petals and leaves the rest
        // of the window visible.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        limit = height + 80;
        drawer = new DrawThread(this, getHolder());
        source = new PetalSource(info);
        animator = new AnimatorThread(this, width);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top;
        if (limit != height) {
            limit = height;
        }
    }

    public void drawPetals(Canvas canvas) {
        // CLEAR mode wipes the previous frame to full transparency; without it, old petal
        // positions would leave trails.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        List<Petal> petals;
        // The list is copied under the source lock so the animator thread can add or remove petals
        // while this frame draws.
        synchronized (source) {
            petals = new ArrayList<>(source.getPetals());
        }
        for (Petal petal : petals) {
            if (petal == null) {
                continue;
            }
            int x = petal.getX();
            int y = petal.getY();
            canvas.drawBitmap(petal.getBitmap(), x, y, paint);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each thread is started only if it is not already alive.
        if (animator != null && drawer != null) {
            if (!animator.isAlive()) {
                animator.start();
            }
            if (!drawer.isAlive()) {
                drawer.start();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (drawer != null && animator != null) {
            drawer.running = false;
            drawer = null;
            // The listener is cleared before stopping, so an animator ended this way never calls
            // onFinished; each thread exits at its next check of running.
            animator.setListener(null);
            animator.running = false;
            animator = null;
        }
        synchronized (source) {
            source.release();
        }
    }

    public class AnimatorThread
            extends Thread {
        protected boolean running;
        /**
         * Ticks between spawns: one petal appears on tick 0, 140, 280 and so on, while spawning is
         * on.
         */
        protected int interval = 140;
        private double time = 0.0D;
        private boolean spawning = true;
        private PetalView view;
        private AnimationListener2 listener;
        private int size;

        public AnimatorThread(PetalView view, int size) {
            this.view = view;
            running = true;
            this.size = size;
        }

        public void setListener(PetalView.AnimationListener2 listener) {
            this.listener = listener;
        }

        public void setSpawning(boolean flag) {
            spawning = flag;
        }

        @Override
        public void run() {
            while (running) {
                if (spawning) {
                    // time only ever grows by 1.0 from 0, so the modulo test is exact on those
                    // doubles.
                    if (time % interval == 0.0D) {
                        synchronized (view.source) {
                            view.source.spawnPetals(1, time, view.getContext(), size);
                        }
                    }
                } else if (view.source.getPetals().size() == 0) {
                    break;
                }
                List<Petal> list = new ArrayList<>();
                synchronized (view.source) {
                    list.addAll(view.source.getPetals());
                }
                for (Petal petal : list) {
                    if (petal == null) {
                        continue;
                    }
                    // Elapsed ticks are divided by 4, so with driftY 2 a petal falls half a pixel
                    // per tick: 400 ticks after spawning, t is 100 and y is -100 + 200 = 100.
                    double t = (time - petal.getStartTime()) / 4;
                    int x = (int) (petal.getOriginX() + petal.getDriftX() * t);
                    int y = (int) (petal.getOriginY() + petal.getDriftY() * t);
                    if (y > limit) {
                        synchronized (view.source) {
                            view.source.removePetal(petal);
                        }
                    }
                    petal.setX(x);
                    petal.setY(y);
                }
                // Each pass is one tick followed by a 1 ms sleep, so a tick lasts at least 1 ms.
                time += 1.0D;
                try {
                    Thread.sleep(1L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (listener != null) {
                listener.onFinished(this);
            }
        }
    }

    public static class DrawThread
            extends Thread {
        private SurfaceHolder holder;
        private PetalView view;
        private Canvas canvas = null;
        protected boolean running;

        public DrawThread(PetalView view, SurfaceHolder holder) {
            this.holder = holder;
            running = true;
            this.view = view;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // A null canvas means the surface was not ready; the frame is skipped and
                    // nothing is unlocked.
                    canvas = holder.lockCanvas(null);
                    synchronized (holder) {
                        if (canvas != null) {
                            view.drawPetals(canvas);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (canvas != null) {
                        try {
                            holder.unlockCanvasAndPost(canvas);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    Thread.sleep(10L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called on the animator thread after its loop exits, if a listener is set at that moment.
     */
    public interface AnimationListener2 {
        void onFinished(PetalView.AnimatorThread thread);
    }
}
