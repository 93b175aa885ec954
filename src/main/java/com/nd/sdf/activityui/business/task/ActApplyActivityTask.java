/*
 * Applies the current user to an activity on a background thread through the activity SDK's apply
 * service, then reports the outcome to an optional callback. onPreExecute sets the running flag
 * and notifies the callback. doInBackground returns either the service result or the caught
 * ResourceException as one object. onPostExecute turns that object back into a status code,
 * message and payload.
 */
package com.nd.sdf.activityui.business.task;

import android.os.AsyncTask;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.module.activity.ActApplyModule;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

public class ActApplyActivityTask extends AsyncTask<Void, Void, Object> {
    private String	mActivityId = "";
	private long mUid;
	private long mModelId = -1;
	private Map<String, String> mModelParams;
	private boolean mIsRunning = false;
	private IActAsyncTaskCallback mIAsyncTaskCallback;

	public ActApplyActivityTask(String activityId, long uId, long modelId, Map<String, String> modelParams,
			IActAsyncTaskCallback iAsyncTaskCallback) {
		mActivityId = activityId;
		mUid = uId;
		mModelId = modelId;
		mModelParams = modelParams;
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
				// The activity id, uid and model parameters go straight to the service, which
				// returns an ActApplyModule result.
				result = ActivitySdkFactory.getInstance().getIActApplyService().applyAct(ActApplyModule.class, mActivityId, mUid, mModelParams);
			} catch (ResourceException e) {
				// Returning the exception instead of throwing it lets onPostExecute, on the UI
				// thread, report the failure. Only ResourceException is caught here.
				result = e;
				e.printStackTrace();
			}	

			
			return result;
	}
	
	
    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        
		try {
			// The flag is cleared before the callback runs, so a callback that checks isRunning
			// already sees the task as finished.
			mIsRunning = false;
			if (mIAsyncTaskCallback != null) {
				if(result instanceof ResourceException) {
		    		ResourceException e = (ResourceException)result;
		    		// Without extra error info the message is an empty string. On success the
		    		// message is null, the code is 200 and the result is the payload.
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
			// An exception thrown by the callback is printed here instead of reaching the UI
			// thread.
			e.printStackTrace();
		}
    }

	/**
	 * True between onPreExecute and onPostExecute, and false before the task is executed.
	 */
	public boolean isRunning() {
		return mIsRunning;
	}

}
