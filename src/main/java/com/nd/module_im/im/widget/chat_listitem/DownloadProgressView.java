/*
 * Shows a label plus a progress text while a download runs, animated by a ValueAnimator that
 * repeats forever. The constructor reads an optional interval, sizes and text from XML attributes,
 * inflates the layout and builds the animator, then applies the attributes. show and hide switch
 * the view's visibility and start or end the animator. Every animator update and lifecycle event
 * goes to ProgressAnimatorUpdateListener and ProgressAnimatorListener, both built with this view.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 下载进度view
 * 
 */
public class DownloadProgressView extends LinearLayout {
    private static final String LOG_TAG = DownloadProgressView.class.getSimpleName();
    /**
     * Static, so one setDebug call affects all instances; when true, log writes to Logcat under
     * the class name.
     */
    private static boolean debugEnabled;
    private TextView textView;
    /**
     * Package-visible, unlike the label.
     */
    TextView progressView;
    private Context context;
    /**
     * 动画时间间隔
     */
    private int interval = 600;
    private ValueAnimator animator;

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressView);
        int customInterval = a.getInteger(R.styleable.DownloadProgressView_interval, 0);
        // An interval of 0, meaning the attribute is absent or explicitly 0, falls back to 600 ms.
        this.interval = customInterval == 0 ? 600 : customInterval;
        // Each dimension defaults to 0 and is applied below only when it is positive.
        int textSize = a.getDimensionPixelSize(R.styleable.DownloadProgressView_text_size, 0);
        int textWidth = a.getDimensionPixelSize(R.styleable.DownloadProgressView_text_width, 0);
        int textHeight = a.getDimensionPixelSize(R.styleable.DownloadProgressView_text_height, 0);
        String text = a.getString(R.styleable.DownloadProgressView_text_content);
        int progressWidth = a.getDimensionPixelSize(R.styleable.DownloadProgressView_progress_width, 0);
        int progressHeight = a.getDimensionPixelSize(R.styleable.DownloadProgressView_progress_height, 0);
        a.recycle();

        // Must run after interval is read, because the animator's duration is fixed from it here.
        initViews();
        if (textSize > 0) {
            // The text size applies to both the label and the progress text; each width and height
            // applies only to the view it is named for.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            progressView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (textWidth > 0) {
            textView.setWidth(textWidth);
        }
        if (textHeight > 0) {
            textView.setHeight(textHeight);
        }
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }

        if (progressWidth > 0) {
            progressView.setWidth(progressWidth);
        }
        if (progressHeight > 0) {
            progressView.setHeight(progressHeight);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setDebug(boolean debugEnabled) {
        DownloadProgressView.debugEnabled = debugEnabled;
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.im_chat_download_progress, this);
        textView = (TextView) findViewById(R.id.tvText);
        progressView = (TextView) findViewById(R.id.tvProgress);
        // Counts from 0 to 400 over four intervals; for example, 600 ms gives a 2400 ms cycle,
        // repeated until end() is called.
        animator = ValueAnimator.ofInt(0, 400).setDuration(this.interval * 4);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ProgressAnimatorUpdateListener(this));
        animator.addListener(new ProgressAnimatorListener(this));
    }

    /**
     * Changes only the field, so the animator already built in initViews keeps its old duration;
     * non-positive values are ignored.
     */
    public void setInterval(int interval) {
        if (interval > 0) {
            this.interval = interval;
        }
    }

    /**
     * Null is ignored, while an empty string clears the label.
     */
    public void setText(String text) {
        if (null != text) {
            textView.setText(text);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
        setProgressVisibility(true);
    }

    public void setProgressVisibility(boolean visible) {
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // The isStarted check keeps repeated show calls from starting the animator again.
            if (!animator.isStarted()) {
                animator.start();
            }
        } else {
            if (animator.isStarted()) {
                // end() jumps to the final value and notifies the end listener.
                animator.end();
            }
        }
    }

    public void hide() {
        // INVISIBLE keeps the layout space, so hiding does not shift neighbouring views.
        setVisibility(View.INVISIBLE);
        setProgressVisibility(false);
    }

    /**
     * Silent unless setDebug(true) has been called.
     */
    final void log(String msg) {
        if (debugEnabled) {
            Log.d(LOG_TAG, msg);
        }
    }
}
