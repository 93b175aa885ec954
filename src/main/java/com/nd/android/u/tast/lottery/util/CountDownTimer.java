/*
 * Counts down to a deadline on the thread whose Looper was current when the timer was built,
 * calling onTick at each interval and onFinish once at the end. start records a deadline from
 * elapsedRealtime and posts message 1 to the inner Handler. Each delivery recomputes the time
 * left, then ticks, waits out the remainder or finishes, and posts the next message. cancel
 * removes that message and sets a flag the handler checks after each tick. start, cancel and the
 * handler all lock the timer's monitor, so their state changes never interleave.
 */
package com.nd.android.u.tast.lottery.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 *
 * Example of showing a 30 second countdown in a text field:
 * 
 * <pre class="prettyprint">
 * new CountDownTimer(30000, 1000) {
 *
 *     public void onTick(long millisUntilFinished) {
 *         mTextField.setText(&quot;seconds remaining: &quot; + millisUntilFinished / 1000);
 *     }
 *
 *     public void onFinish() {
 *         mTextField.setText(&quot;done!&quot;);
 *     }
 * }.start();
 * </pre>
 * 
 * In order to respect the process lifecycle, these methods are called in the
 * thread that created the CountDownTimer object.  This object is not
 * structured to be used from a background thread.
 */
public abstract class CountDownTimer {

    /**
     * The number of millis from the call to {@link #start()} until the countdown is done.
     */
    private final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countDownInterval;

    /**
     * Elapsed realtime in millis when the countdown should stop.
     */
    private long finishTimeMillis;
    /**
     * Set by cancel and cleared by start; the handler reads it only after onTick returns.
     */
    private boolean cancelled = false;

    /**
     * @param millisInFuture The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }


    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        // Message 1 is the only message this timer posts, so removing it stops any pending tick.
        handler.removeMessages(1);
        cancelled = true;
    }


    /**
     * Start the countdown.
     */
    public synchronized final CountDownTimer start() {
        // A zero or negative duration finishes at once and schedules nothing.
        if (millisInFuture <= 0) {
            // onFinish runs at once on the caller's thread, inside this synchronized method, and
            // onTick is never called.
            onFinish();
        } else {
            finishTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
            // The first tick is posted immediately rather than after one interval.
            handler.sendMessage(handler.obtainMessage(1));
            // Clearing the flag lets a timer that was cancelled be started again.
            cancelled = false;
        }
        return this;
    }


    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);


    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the timer must be
     * created on a thread that has one, such as the main thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownTimer.this) {
                // Remaining time is measured against elapsedRealtime, so changes to the wall clock
                // do not move the deadline.
                final long millisLeft = finishTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    // No message is posted after onFinish, so the countdown ends here.
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    // onTick receives the exact time left at this moment, not a value rounded to
                    // the interval.
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0)
                        delay += countDownInterval;

                    // onTick may call cancel; this check keeps a cancelled timer from posting
                    // again.
                    if (!cancelled) {
                        // Example: with interval 1000 and an onTick that takes 2300 ms, delay
                        // starts at -1300, becomes -300 and then 700. The next tick lands on an
                        // interval boundary and the missed ticks are skipped.
                        sendMessageDelayed(obtainMessage(1), delay);
                    }
                }
            }
        }
    };
}
