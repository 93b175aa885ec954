/*
 * Callbacks a ManagedTask makes on the UI thread at start, progress, finish and cancel.
 */
package com.nd.android.u.tast.lottery.common.task;

public interface TaskListener {
    public String getName();

    void onTaskStart(ManagedTask task);

    void onTaskFinished(ManagedTask task, TaskResult result);

    void onTaskProgress(ManagedTask task, Object data);

    void onTaskCancelled(ManagedTask task);
}
