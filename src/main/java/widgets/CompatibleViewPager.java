/*
 * A ViewPager whose touch handling swallows IllegalArgumentException and
 * ArrayIndexOutOfBoundsException thrown by the parent class, so a bad touch sequence does not
 * crash the app.
 */
package widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 忽略触摸事件处理中抛出的异常
 */

public class CompatibleViewPager extends ViewPager {

    public CompatibleViewPager(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CompatibleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the parent throws, false is returned: the event is neither intercepted here nor, in
        // onTouchEvent, reported as handled.
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch(IllegalArgumentException
                | ArrayIndexOutOfBoundsException ignored) {
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onTouchEvent(ev);
        } catch(IllegalArgumentException
                | ArrayIndexOutOfBoundsException ignored) {
        }
        return result;
    }

}
