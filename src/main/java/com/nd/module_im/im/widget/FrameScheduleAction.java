/*
 * Completion callback of one frame load: posts the same FrameTask again on the owner's Handler
 * after the loaded frame's duration in milliseconds, which chains the animation from frame to
 * frame.
 */
package com.nd.module_im.im.widget;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class FrameScheduleAction implements Action0
{
    final FrameAnimator.FrameTask task;
    final FrameAnimator.Frame frame;

    FrameScheduleAction(FrameAnimator.FrameTask task, FrameAnimator.Frame frame)
    {
        this.task = task;
        this.frame = frame;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call()
    {
        this.task.owner.handler.postDelayed(this.task, this.frame
                .getDuration());
    }
}
