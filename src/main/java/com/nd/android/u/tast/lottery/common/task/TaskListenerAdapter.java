/*
 * TaskListener with empty callbacks, so implementers override only the events they need. getName
 * returns the public name field, which is null until set.
 */
package com.nd.android.u.tast.lottery.common.task;

import com.nd.sdp.imapp.fix.Hack;

public abstract class TaskListenerAdapter implements TaskListener {

    public String name;

    public TaskListenerAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onTaskStart(ManagedTask task) {    }


    @Override
    public void onTaskFinished(ManagedTask task, TaskResult result) {    }


    @Override
    public void onTaskProgress(ManagedTask task, Object data) {   }

    @Override
    public void onTaskCancelled(ManagedTask task) {    }
}
