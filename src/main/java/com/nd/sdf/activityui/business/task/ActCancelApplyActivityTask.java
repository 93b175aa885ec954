/*
 * Cancels the current user's application to an activity on a background thread. The uid is read
 * from ActUICfg when the work runs, not passed in by the caller. onPreExecute sets the running
 * flag and notifies the callback. onPostExecute maps the returned String result or
 * ResourceException to a code, message and payload.
 */
package com.nd.sdf.activityui.business.task;

import android.os.AsyncTask;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.smartcan.core.restful.ResourceException;

public class ActCancelApplyActivityTask extends AsyncTask<Void, Void, Object> {
    private String	mActivityId = "";
	private boolean mIsRunning = false;
	private IActAsyncTaskCallback mIAsyncTaskCallback;

	public ActCancelApplyActivityTask(String activityId, IActAsyncTaskCallback iAsyncTaskCallback) {
		mActivityId = activityId;
		mIAsyncTaskCallback = iAsyncTaskCallback;
	}

	@Override
	protected void onPreExecute() {
		mIsRunning = true;
		if (mIAsyncTaskCallback != null) {
			mIAsyncTaskCallback.onPreExecute();
		}
	}

	@Override
	protected Object doInBackground(Void... params) {
			Object result = null;
			try {
				// String.class is the result type handed to cancelAct, so a successful payload is
				// that String.
				result = ActivitySdkFactory.getInstance().getIActApplyService().cancelAct(String.class, mActivityId,  ActUICfg.getUid());
			} catch (ResourceException e) {
				// The exception is returned so the UI-thread step can report its status code.
				result = e;
				e.printStackTrace();
			}				
			
			return result;
	}
	
	
    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        
		try {
			// The flag is cleared before the callback, so the callback sees the task as finished.
			mIsRunning = false;
			if (mIAsyncTaskCallback != null) {
				if(result instanceof ResourceException) {
		    		ResourceException e = (ResourceException)result;
		    		// Without extra error info the message is an empty string. Success sends code
		    		// 200, a null message and the result.
		    		if(e.getExtraErrorInfo() != null){ 
		    			mIAsyncTaskCallback.onPostExecute(e.getStatus().getCode(), e.getExtraErrorInfo().getMessage(), null);
		    		}else{
		    			mIAsyncTaskCallback.onPostExecute(e.getStatus().getCode(), "", null);
		    		}
		    	}
		    	else
		    		mIAsyncTaskCallback.onPostExecute(200, null, result);
			}						
		} catch (Exception e) {
			// A callback exception is printed and not propagated.
			e.printStackTrace();
		}
    }

	public boolean isRunning() {
		return mIsRunning;
	}

}
