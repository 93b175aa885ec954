/*
 * Subclasses get row clicks by implementing onItemClick and adding the listener with
 * addOnItemTouchListener. Each intercepted event first records its RecyclerView and then goes to a
 * GestureDetector; when the detector reports a single tap, the row under the touch point and its
 * adapter position are looked up and passed on.
 */
package com.nd.sdp.ele.android.download.ui.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Turns single taps on a RecyclerView row into onItemClick(row view, adapter position); touches
 * outside any row are ignored.
 */
public abstract class AbsOnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector mGestureDetector;

    /**
     * Set from the latest intercepted event, so the tap handler works on the RecyclerView that was
     * last touched; it is null before the first event.
     */
    private RecyclerView mRecyclerView;

    public AbsOnRecyclerItemClickListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mRecyclerView == null) {
                    return false;
                }
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    int position = mRecyclerView.getChildAdapterPosition(child);
                    // NO_POSITION is returned for a row whose adapter position isn't known, such
                    // as one being removed, and such rows are not reported.
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClick(child, position);
                        return true;
                    }
                }
                return false;
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void onItemClick(View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mRecyclerView = rv;
        mGestureDetector.onTouchEvent(e);
        // The touch is not consumed, so rows and their checkboxes still get it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
