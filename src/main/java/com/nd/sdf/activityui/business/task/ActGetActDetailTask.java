/*
 * Loads an activity's detail as an ActivityModule on a background thread and hands it to an
 * optional callback. onPreExecute sets the running flag and notifies the callback. doInBackground
 * returns the detail or the caught ResourceException. onPostExecute clears the flag and reports a
 * status code, message and payload.
 */
package com.nd.sdf.activityui.business.task;

import android.os.AsyncTask;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.core.restful.ResourceException;

public class ActGetActDetailTask extends AsyncTask<Void, Void, Object> {
    private String mActivityId = "";
	private boolean mIsRunGetActDetailTask = false;
	private IActAsyncTaskCallback mIAsyncTaskCallback;

	public ActGetActDetailTask(String activityId, IActAsyncTaskCallback iAsyncTaskCallback) {
		mActivityId = activityId;
		mIAsyncTaskCallback = iAsyncTaskCallback;
	}

	@Override
	protected void onPreExecute() {
		mIsRunGetActDetailTask = true;
		if (mIAsyncTaskCallback != null) {
			mIAsyncTaskCallback.onPreExecute();
		}
	}

	@Override
	protected Object doInBackground(Void... params) {
			Object result = null;
			try {
				 // ActivityModule.class is the result type passed to the service.
				 result = ActivitySdkFactory.getInstance().getActActivityService().getActDetail(mActivityId,
						 ActivityModule.class);
			} catch (ResourceException e) {
				// The exception is returned so the UI-thread step can read its status.
				result = e;
				e.printStackTrace();
			}	
			
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		try {
			// The flag is cleared before the callback, so the callback already sees isRunning as
			// false.
			mIsRunGetActDetailTask = false;
			if (mIAsyncTaskCallback != null) {
				if(result instanceof ResourceException) {
		    		ResourceException e = (ResourceException)result;
		    		// Without extra error info the message is an empty string. Success gives code
		    		// 200, a null message and the detail.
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
		return mIsRunGetActDetailTask;
	}

}
