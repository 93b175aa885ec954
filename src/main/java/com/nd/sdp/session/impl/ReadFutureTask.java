/*
 * Future that FutureThreadPool returns for a ReadTask. Cancelling it closes the task's input
 * stream before the normal cancel, so a read blocked in ReadTask.call fails instead of relying on
 * interruption alone.
 */
package com.nd.sdp.session.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

class ReadFutureTask extends FutureTask {

    final ReadTask owner;

    ReadFutureTask(ReadTask task, Callable callable) {
        super(callable);
        this.owner = task;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        this.owner.closeStream();
        return super.cancel(mayInterruptIfRunning);
    }
}
