/*
 * Plays a frame-by-frame animation on an ImageView: attach it to a view, add frames as a resource
 * id plus a duration, then call start. start posts a FrameTask to a Handler. Each run advances
 * frameIndex cyclically, loads the frame's skin drawable on io through SkinDrawableLoader and sets
 * it on the main thread through DrawableSetter. On completion, FrameScheduleAction re-posts the
 * same task after the frame's duration. stop clears the state flags, removes the pending post and
 * notifies the stop listener.
 */
package com.nd.module_im.im.widget;

import android.os.Handler;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 按帧动画控制类 用法:创建,加入各帧,调用start()
 */
public final class FrameAnimator {

    /**
     * 单帧信息
     */
    class Frame {
        /**
         * The duration is the delay in milliseconds before the next frame is posted.
         */
        int resourceId;
        private int duration;

        Frame(int resourceId, int duration) {
            this.resourceId = resourceId;
            this.duration = duration;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getDuration() {
            return this.duration;
        }
    }

    /**
     * running is the request to play, set by start and cleared by stop; animating is true while a
     * frame cycle is live, and start posts a new task only when animating is false.
     */
    private boolean running;
    private boolean animating;
    private FrameTask frameTask;

    /**
     * 定时换帧任务
     */
    class FrameTask implements Runnable {
        // 所属的动画控制器
        final FrameAnimator owner = FrameAnimator.this;

        private FrameTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            // A task replaced by a later start() ends silently.
            if (frameTask != this) {
                return;
            }
            // Once running is false or there is no view, this run ends the cycle and notifies the
            // stop listener instead of loading a frame.
            if (running && imageView != null) {
                animating = true;
                Frame frame = nextFrame();
                // subscribeOn runs the map on io and observeOn brings the drawable to the main
                // thread; the next post comes only from the completion callback, so frames never
                // load at once and each duration starts after its drawable is set.
                Observable.just(imageView.getContext())
                        .map(new SkinDrawableLoader(this, frame))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new DrawableSetter(this),
                                new ErrorPrinter(this),
                                new FrameScheduleAction(this, frame));
            } else {
                animating = false;
                if (stopListener != null) {
                    stopListener.onAnimationStopped();
                }
            }
        }
    }

    /**
     * 动画停止监听器
     */
    public static interface OnAnimationStopListener {
        /**
         * 动画停止
         */
        void onAnimationStopped();
    }

    /**
     * 帧改变监听器
     */
    public static interface OnFrameChangedListener {
        /**
         * 换帧
         * @param index
         *            帧序号
         */
        void onAnimationFrameChanged(int index);
    }

    Handler handler;
    ImageView imageView;

    /**
     * Index of the frame last returned by nextFrame; -1 means none yet, so the first frame is
     * index 0.
     */
    int frameIndex;
    OnFrameChangedListener frameListener;
    private OnAnimationStopListener stopListener;

    private ArrayList<Frame> frames;

    /**
     * 构造器
     * @param imageView
     *            动画显示目标
     */
    public FrameAnimator(ImageView imageView) {
        super();
        this.attach(imageView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 验证动画是否运行中
     */
    public boolean isAnimating() {
        return this.animating;
    }

    /**
     * 关联到ImageView
     * @param imageView
     *            动画显示目标
     */
    public void attach(ImageView imageView) {
        // A new list drops earlier frames, so addFrame calls must come after attach.
        this.frames = new ArrayList<Frame>();
        this.imageView = imageView;
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; frame tasks then run on that thread.
        this.handler = new Handler();
        if (this.animating) {
            this.stop();
        }
        this.running = false;
        this.animating = false;
        this.frameIndex = -1;
    }

    /**
     * 添加动画帧
     * @param frameId
     *            图片resId
     * @param duration
     *            该图片显示持续毫秒数
     */
    public void addFrame(int frameId, int duration) {
        this.frames.add(new Frame(frameId, duration));
    }

    /**
     * 获得下一帧
     * @return 下一帧
     */
    private Frame nextFrame() {
        // Wraps around: with 3 frames the index goes 0, 1, 2, 0. With no frames, get(0) throws
        // IndexOutOfBoundsException, so start needs at least one frame.
        this.frameIndex++;
        if (this.frameIndex >= this.frames.size()) {
            this.frameIndex = 0;
        }
        return this.frames.get(this.frameIndex);
    }

    /**
     * 设置帧改变监听器
     */
    public void setOnFrameChangedListener(OnFrameChangedListener listener) {
        this.frameListener = listener;
    }

    /**
     * 设置动画停止监听器
     */
    public void setOnAnimationStopListener(OnAnimationStopListener listener) {
        this.stopListener = listener;
    }

    /**
     * 启动动画
     */
    public void start() {
        this.running = true;
        // During a live cycle start only sets running again; otherwise a new FrameTask replaces
        // the old one, whose later runs return early.
        if (!this.animating) {
            this.frameTask = new FrameTask();
            this.handler.post(this.frameTask);
        }
    }

    /**
     * 终止动画
     */
    public void stop() {
        this.running = false;
        this.animating = false;
        // Removes only the pending post of the current task from this handler.
        this.handler.removeCallbacks(this.frameTask);
        if (this.stopListener != null) {
            this.stopListener.onAnimationStopped();
        }
    }
}
