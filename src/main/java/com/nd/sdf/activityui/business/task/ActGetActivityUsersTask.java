/*
 * Fetches the users of an activity on a background thread through the SDK's activity service,
 * using a result type the caller supplies. onPreExecute sets the running flag and notifies the
 * callback. doInBackground returns the list or the caught ResourceException. onPostExecute reports
 * a status code, message and payload.
 */
package com.nd.sdf.activityui.business.task;

import android.os.AsyncTask;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

public class ActGetActivityUsersTask extends AsyncTask<Void, Void, Object> {

	private Class<?> mCls;
	private String mActivityId;
	private boolean mIsRunning = false;
	private IActAsyncTaskCallback mIAsyncTaskCallback;
	
	public ActGetActivityUsersTask(Class<?> cls, String activityId, IActAsyncTaskCallback iAsyncTaskCallback) {
		mCls = cls;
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
			// mCls is the result type. The string arguments "0", "20" and "desc" are fixed, and a
			// caller cannot change them.
			result = ActivitySdkFactory.getInstance().getActActivityService().getActivityUsers(mCls,
					mActivityId, String.valueOf(0), String.valueOf(20),
		            "desc");
		} catch (ResourceException e1) {
			result = e1;
			e1.printStackTrace();
			// The log tag "ActTask" is the same one the images task uses.
			Logger.e("ActTask", "error : " + e1.toString());
		}
		return result;
	}
	
	
    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        
		try {
			// The flag is cleared before the callback.
			mIsRunning = false;
			if (mIAsyncTaskCallback != null) {
				if(result instanceof ResourceException) {
		    		ResourceException e = (ResourceException)result;
		    		// Without extra error info the message is an empty string. Success gives code
		    		// 200, a null message and the list.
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

	/**
	 * True between onPreExecute and onPostExecute.
	 */
	public boolean isRunning() {
		return mIsRunning;
	}

}
