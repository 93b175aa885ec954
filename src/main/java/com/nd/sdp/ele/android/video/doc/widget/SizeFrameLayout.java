/*
 * Lets the video-with-document layout resize this frame from code. setSize writes the width and
 * height into the view's current layout params, or creates margin params when it has none yet,
 * then passes them back with setLayoutParams so the next layout pass uses them.
 */
package com.nd.sdp.ele.android.video.doc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * FrameLayout whose size the video-with-document layout sets in pixels; -1 (MATCH_PARENT) and
 * -2 (WRAP_CONTENT) keep their layout meaning.
 */
public class SizeFrameLayout extends FrameLayout {

    public SizeFrameLayout(Context context) {
        this(context, null);
    }

    public SizeFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SizeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setSize(int width, int height) {
        // Reusing the params set by the parent keeps their subclass and margins, and only width
        // and height change. For example, setSize(640, -1) gives a frame 640 px wide that fills
        // its parent's height.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        setLayoutParams(params);
    }
}
