/*
 * Clears the pendingScrollToEnd flag on the given MessageRecylerViewCompat when it runs, but only
 * if that view reports it is attached to a window.
 */
package com.nd.module_im.im.widget;

import com.nd.sdp.imapp.fix.Hack;

class AttachCheckRunnable implements Runnable
{
    final MessageRecylerViewCompat compat;

    AttachCheckRunnable(MessageRecylerViewCompat compat)
    {
        this.compat = compat;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void run()
    {
        if (compat.isAttachedToWindow())
            compat.pendingScrollToEnd = false;
    }
}
