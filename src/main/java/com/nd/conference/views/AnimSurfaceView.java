/*
 * Plays a frame animation on a transparent SurfaceView from a worker thread. startAnimation stops
 * any running AnimThread, resets the outer index and starts a new thread. Per frame, the thread
 * decodes a 700×700 region from bitmapRegionDecoder, scales it to the setViewSize dimensions and
 * posts it roughly every FRAME_TIME ms. index is shared with the thread and advanced only by it. A
 * run ends when index reaches the resource list's size, or earlier when surfaceDestroyed or
 * stopAnimation join the thread.
 */
package com.nd.conference.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AnimSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Target length of a frame in milliseconds; the thread sleeps for whatever part drawing did
     * not use.
     */
    public static final int FRAME_TIME = 60;
    private SurfaceHolder mHolder;
    private Paint mPaint;
    private Paint mClearPaint;
    private AnimThread mThread;

    /**
     * Destination size for every frame. While these stay 0 the target rect is empty, so nothing
     * visible is drawn.
     */
    private int WIDTH = 0;
    private int HEIGHT = 0;

    /**
     * The current frame number, which serves both as the horizontal slot to decode and as the
     * cache key.
     */
    private int index = 0;

    private BitmapFactory.Options options;
    private BitmapRegionDecoder bitmapRegionDecoder;


    public AnimSurfaceView(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AnimSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mHolder = getHolder();
        mHolder.addCallback(this);
        // A transparent format plus the CLEAR-mode paint lets each frame erase the previous one to
        // full transparency.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        mPaint = new Paint();
        mClearPaint = new Paint();
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setViewSize(int width, int height) {
        HEIGHT = height;
        WIDTH = width;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // A canvas cannot be locked once the surface is gone, so the thread is stopped and waited
        // for here.
        if (mThread != null) {
            mThread.stopThread();
            mThread = null;
        }
    }

    public void stopAnimation() {
        if (mThread != null) {
            // This blocks the caller until the thread exits, which can take up to one frame plus
            // its sleep.
            mThread.stopThread();
            mThread = null;
        }
    }

    public void startAnimation(ArrayList<Integer> resources) {
        // Stopping first ensures that only one thread draws and advances index at a time.
        stopAnimation();
        index = 0;
        // The list is kept by reference, and finish clears it, which also empties the caller's
        // list.
        mThread = new AnimThread(resources);
        mThread.start();
    }

    public class AnimThread extends Thread {
        private boolean isRunning = true;
        private ArrayList<Integer> mResources;
        private SparseArray<WeakReference<Bitmap>> weakBitmaps;
        private Rect rect = null;

        public AnimThread(ArrayList<Integer> datas) {
            mResources = datas;
            weakBitmaps = new SparseArray<>();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            long starTime = 0;
            Canvas canvas = null;

            while (isRunning) {
                try {
                    Bitmap bitmap;
                    starTime = System.currentTimeMillis();
                    // Keys are stored in order 0, 1, 2…, so a size above index means this frame
                    // was decoded before. If the weak reference was cleared, the frame is decoded
                    // again.
                    if (weakBitmaps.size() > index) {
                        WeakReference<Bitmap> weakBitmap = weakBitmaps.get(index);
                        bitmap = weakBitmap.get();
                        if (bitmap == null) {
                            bitmap = createNewBitmap();
                        }

                    } else {
                        bitmap = createNewBitmap();
                    }
                    // Locks on the holder, the same monitor the finally block uses to post.
                    synchronized (mHolder) {
                        canvas = mHolder.lockCanvas();
                        if (canvas != null) {
                            // Taken from the first decoded frame and reused, so every frame is
                            // drawn from that same source rect.
                            if (rect == null) {
                                rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                            }
                            canvas.drawPaint(mClearPaint);
                            canvas.drawBitmap(bitmap, rect, new Rect(0, 0, WIDTH, HEIGHT), mPaint);
                            // index only advances once a canvas was obtained. A failed lock
                            // therefore retries the same frame, served from the cache if its
                            // bitmap is still alive.
                            index++;
                            // After the last frame, e.g. the 10th of 10 resources, the canvas is
                            // cleared again before posting, so the surface ends transparent and
                            // the loop stops.
                            if (index == mResources.size()) {
                                canvas.drawPaint(mClearPaint);
                                finish();
                                isRunning = false;
                            }
                        }
                    }
                } finally {
                    // Runs even when drawing throws, so a canvas locked above is still posted and
                    // released.
                    synchronized (mHolder) {
                        if (mHolder != null && canvas != null) {
                            mHolder.unlockCanvasAndPost(canvas);
                            canvas = null;
                        }
                    }

                    // For example, a 15 ms frame gives 60 - 15 = 45 ms of sleep, while a frame
                    // over 60 ms gives a negative value and no sleep.
                    long drawInterval = FRAME_TIME - (System.currentTimeMillis() - starTime);
                    DebugUtils.logd("AnimSurfaceView", "drawInterval:" + drawInterval);
                    if (drawInterval > 0) {
                        // Skips the sleep after the final frame so the thread exits at once.
                        if (isRunning) {
                            try {
                                sleep(drawInterval);
                            } catch (InterruptedException e) {
                                DebugUtils.loges("AnimSurfaceView", "InterruptedException");
                            }
                        }
                    }
                }
            }
        }

        public void finish() {
            mResources.clear();
            weakBitmaps.clear();
            if (mNotifyLsn != null) {
            }
        }

        public Bitmap createNewBitmap() {
            if (options == null) {
                options = new BitmapFactory.Options();
                options.inScaled = false;
            }
            // Frames sit side by side in one strip, 700 px wide each. Index 2, for instance, reads
            // x 1400 to 2100 and y 0 to 700.
            Rect rect = new Rect(index * 700, 0, index * 700 + 700, 700);

            long time = System.currentTimeMillis();
            Bitmap bitmap = bitmapRegionDecoder.decodeRegion(rect, null);
            DebugUtils.logd("AnimSurfaceView", "time:" + (System.currentTimeMillis() - time));

            // The weak reference lets the garbage collector reclaim frames; the check in run
            // handles that case.
            weakBitmaps.put(index, new WeakReference<>(bitmap));
            return bitmap;
        }

        public void stopThread() {
            try {
                isRunning = false;
                // join waits until run sees the cleared flag, so no further canvas is locked by
                // this thread after the call returns.
                join();
            } catch (InterruptedException e) {
                DebugUtils.loges("AnimSurfaceView", e);
            }
        }
    }

    NotifyListener mNotifyLsn;

    public void setNotifyListener(NotifyListener l) {
        mNotifyLsn = l;
    }

    public interface NotifyListener {
        void onFinish(int index);
    }
}
