/*
 * Main-thread step of a FrameAnimator frame cycle: puts the loaded drawable into the owner's
 * ImageView, then reports the owner's current frameIndex to the frame listener.
 */
package com.nd.module_im.im.widget;

import android.graphics.drawable.Drawable;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class DrawableSetter implements Action1
{
    final FrameAnimator.FrameTask frameTask;

    DrawableSetter(FrameAnimator.FrameTask frameTask)
    {
        this.frameTask = frameTask;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o)
    {
        setFrame((Drawable) o);
    }

    public void setFrame(Drawable val)
    {
        // A null drawable, as SkinDrawableLoader returns without a skin context, leaves the
        // previous image shown, but the listener is still told about the new index.
        if (val != null)
        {
            this.frameTask.owner.imageView.setImageDrawable(val);
        }
        if (this.frameTask.owner.frameListener != null)
        {
            this.frameTask.owner.frameListener
                    .onAnimationFrameChanged(this.frameTask.owner.frameIndex);
        }
    }
}
