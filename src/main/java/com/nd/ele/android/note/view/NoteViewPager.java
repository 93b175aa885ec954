package com.nd.ele.android.note.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * ViewPager of the note tabs. The tab bar switches the pages (setCurrentItem), so a swipe does not
 * page: touches go to the list inside the page.
 */
public class NoteViewPager extends ViewPager {

    public NoteViewPager(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This is the constructor used when the pager is inflated from XML.
     */
    public NoteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never takes touches from the children, so the lists inside a page can scroll.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes nothing, so a swipe never changes the page. setCurrentItem still does.
        return false;
    }
}
