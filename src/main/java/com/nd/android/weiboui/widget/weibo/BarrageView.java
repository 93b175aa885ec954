/*
 * Holds a copy of the comment list, an index into it, and a running flag; together these drive one
 * self-reposting Runnable on the main thread. Setting comments goes back to the first one and
 * starts rotation. pause stops rotation by clearing the flag and removing the pending post, and
 * release also empties the list. Rotation needs two or more comments.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogCommentExt;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a microblog's latest comments one after the other, as a barrage under its text. It
 * moves to the next comment every few seconds while resumed.
 */
public class BarrageView extends TextView {

    private static final long INTERVAL_MS = 3000;

    private final List<MicroblogCommentExt> comments = new ArrayList<MicroblogCommentExt>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int index;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!running || comments.isEmpty()) {
                return;
            }
            // Wraps around: with 3 comments, index 2 moves to (2 + 1) % 3 = 0.
            index = (index + 1) % comments.size();
            showCurrent();
            // Reposts itself, so one post keeps the cycle going until pause removes it.
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMicroblogCommentExts(List<MicroblogCommentExt> list) {
        comments.clear();
        if (list != null) {
            comments.addAll(list);
        }
        index = 0;
        setVisibility(comments.isEmpty() ? GONE : VISIBLE);
        showCurrent();
        resume();
    }

    private void showCurrent() {
        if (comments.isEmpty()) {
            setText("");
            return;
        }
        MicroblogCommentExt comment = comments.get(index);
        // Prefers the prepared styled text and falls back to the plain content when it is null.
        CharSequence text = comment.getContentSS() != null ? comment.getContentSS() : comment.getContent();
        String name = comment.getDisplayName();
        setText(name != null ? name + ": " + text : text);
    }

    public void resume() {
        // The running check keeps a second resume from posting a second runnable, which would
        // double the speed; a single comment never rotates.
        if (!running && comments.size() > 1) {
            running = true;
            handler.postDelayed(next, INTERVAL_MS);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(next);
    }

    public void release() {
        pause();
        comments.clear();
    }
}
