/*
 * A ViewPager whose two touch handlers catch IllegalArgumentException and
 * ArrayIndexOutOfBoundsException thrown by the base class, so such a failure ends that event
 * quietly instead of crashing the app.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.sdp.imapp.fix.Hack;

public class CompatibleViewPager extends ViewPager {
    
    public CompatibleViewPager(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public CompatibleViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On either caught exception the event counts as not intercepted and stays with the
        // children.
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        return result;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// On either caught exception the event counts as not consumed; a false on ACTION_DOWN
    	// keeps the rest of that gesture from reaching the pager.
    	boolean result = false;
        try {
            result = super.onTouchEvent(event);
        } catch (IllegalArgumentException ex) {
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        return result;
    }
}
