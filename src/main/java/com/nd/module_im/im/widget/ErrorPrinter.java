/*
 * Error callback of a FrameAnimator frame load that only prints the stack trace. The completion
 * callback does not run after an error, so no next frame is posted for that task.
 */
package com.nd.module_im.im.widget;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorPrinter implements Action1
{
    final FrameAnimator.FrameTask frameTask;

    ErrorPrinter(FrameAnimator.FrameTask frameTask)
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
        logError((Throwable) o);
    }

    public void logError(Throwable val)
    {
        val.printStackTrace();
    }
}
