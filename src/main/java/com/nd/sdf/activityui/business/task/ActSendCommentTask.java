/*
 * Runs one comment submission off the UI thread and reports the outcome through an
 * IActAsyncTaskCallback. onPreExecute marks the task as running and notifies the callback.
 * doInBackground calls the comment service and returns either its result or the DaoException it
 * caught. onPostExecute turns that object into a code, a message and a result for the callback.
 */
package com.nd.sdf.activityui.business.task;

import android.os.AsyncTask;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.module.comment.ActCommentModule;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class ActSendCommentTask extends AsyncTask<String, String, Object> {
    private IActAsyncTaskCallback mIAsyncTaskCallback;
    private boolean mIsRunning = false;
    
    public ActSendCommentTask(IActAsyncTaskCallback ic) {
        super();
        mIAsyncTaskCallback = ic;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    protected void onPreExecute() {
        mIsRunning = true;
        if (mIAsyncTaskCallback != null) {
            mIAsyncTaskCallback.onPreExecute();
        }
    }

    @Override
    protected Object doInBackground(String... params) {
        Object res = null;
        // Exactly three strings are needed, and they are passed to addComment in order; any other
        // count returns null without calling the service.
        if (params == null || params.length != 3) {
            return res;
        }
        
        try {
            res = ActivitySdkFactory.getInstance().getActCommentService().addComment(ActCommentModule.class, params[0], params[1], params[2]);
        } catch (DaoException e) {
            // Returning the exception instead of throwing it lets onPostExecute, on the UI thread,
            // tell failure from success by the object's type.
            res = e;
        }
        
        return res;
    }
    
    @Override
    protected void onPostExecute(Object result) {
        try {
            mIsRunning = false;
            if (mIAsyncTaskCallback != null) {
                if (result instanceof DaoException) {
                    DaoException e = (DaoException) result;
                    mIAsyncTaskCallback.onPostExecute(e.getCode(), e.getMessage(), null);
                } else {
                    // Anything that is not a DaoException counts as success with code 200,
                    // including the null returned for a wrong parameter count.
                    mIAsyncTaskCallback.onPostExecute(200, "", result);
                }
            }
        } catch (Exception e) {
            // An exception thrown by the callback is only printed, so it never propagates out of
            // the task.
            e.printStackTrace();
        }
    }
}
