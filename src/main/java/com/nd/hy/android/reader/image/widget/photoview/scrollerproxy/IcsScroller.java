/*
 * Scroller proxy for Ice Cream Sandwich and later. It keeps GingerScroller's construction and
 * answers computeScrollOffset by delegating straight to the inherited mScroller.
 */
package com.nd.hy.android.reader.image.widget.photoview.scrollerproxy;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class IcsScroller extends GingerScroller
{
    public IcsScroller(Context context)
    {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean computeScrollOffset()
    {
        // The wrapped scroller's own result is returned unchanged, so a false value means its
        // animation has finished.
        return mScroller.computeScrollOffset();
    }

}
