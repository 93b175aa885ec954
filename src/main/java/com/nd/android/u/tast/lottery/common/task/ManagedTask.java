/*
 * AsyncTask base that routes each lifecycle step to an optional TaskListener. onPreExecute calls
 * onTaskStart, doInBackground copies its arguments to TaskParams and calls runTask, which calls
 * the subclass's doTask, and onPostExecute passes the TaskResult to notifyResult, which calls
 * onTaskFinished. Progress and cancellation are forwarded as well. As an Observer, the task
 * cancels itself when it receives CancelNotifier.CANCEL_CODE.
 */
package com.nd.android.u.tast.lottery.common.task;

import android.os.AsyncTask;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Observable;
import java.util.Observer;

public abstract class ManagedTask extends AsyncTask implements Observer {
    public String taskName;
    private TaskListener listener = null;
    private boolean cancelOnSignal = true;

    public ManagedTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Object doInBackground(Object[] prams) {
        // execute(params) on the raw AsyncTask passes a plain Object[]; its elements, which must be
        // TaskParams, are copied into a TaskParams[].
        return runTask(java.util.Arrays.copyOf(prams, prams.length, TaskParams[].class));
    }

    @Override
    protected void onPostExecute(Object obj) {
        // The cast holds because doInBackground returns whatever runTask returns, which is a
        // TaskResult.
        notifyResult((TaskResult) obj);
    }

    public String getTaskName() {
        return this.taskName;
    }

    public void setTaskListener(TaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // With no listener set, every callback is skipped and only the AsyncTask base behaviour
        // runs.
        if (listener != null) {
            listener.onTaskCancelled(this);
            Log.d("TaskManager", listener.getName() + " has been Cancelled.");
        }
    }

    protected void notifyResult(TaskResult result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onTaskFinished(this, result);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onTaskStart(this);
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        // Only the first published value reaches the listener, so publishProgress(a, b) forwards
        // a. A null or empty publish is dropped.
        if (listener != null && values != null && values.length > 0) {
            listener.onTaskProgress(this, values[0]);
        }
    }

    protected abstract TaskResult doTask(TaskParams... prams);

    /**
     * Subclasses may override this to wrap doTask, since doInBackground calls this method and not
     * doTask directly.
     */
    protected TaskResult runTask(TaskParams... prams) {
        return doTask(prams);
    }

    @Override
    public void update(Observable observable, Object data) {
        // data must be an Integer, because a null or any other type fails in this cast or
        // unboxing. Codes other than CANCEL_CODE are ignored.
        if (CancelNotifier.CANCEL_CODE.intValue() == ((Integer) data).intValue()) {
            if (cancelOnSignal) {
                // Pending and finished tasks are left as they are. cancel(true) also interrupts
                // the running background thread.
                if (getStatus() == AsyncTask.Status.RUNNING) {
                    cancel(true);
                }
            }
        }
    }

}
