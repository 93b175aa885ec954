/*
 * Deletes an interaction through the activity SDK's interactions service on a background thread
 * and reports the outcome to an optional callback. It follows the same running-flag and callback
 * order as the other tasks here. Failures arrive as DaoException, whose code and message are
 * passed along together with the exception itself.
 */
package com.nd.sdf.activityui.business.task;

import android.os.AsyncTask;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.smartcan.frame.exception.DaoException;

public class ActDeleteInteractionsTask extends AsyncTask<Void, Void, Object> {

	private String mAction = "";
	private String mObject = "";
	private String mObjectId = "";
	
	private IActAsyncTaskCallback mIAsyncTaskCallback;
	private boolean mIsRunning = false;
	
	public ActDeleteInteractionsTask(String action, String object, String objectId, 
			IActAsyncTaskCallback iAsyncTaskCallback) {
		this.mAction = action;
		this.mObject = object;
		this.mObjectId = objectId;
		this.mIAsyncTaskCallback = iAsyncTaskCallback;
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
			result = ActivitySdkFactory.getInstance().getActInteractionsService()
					.deleteInteractions(mAction, mObject, mObjectId);
		} catch (DaoException e) {
			// The exception is returned instead of thrown so onPostExecute can report it on the UI
			// thread.
			result = e;
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		try {
			mIsRunning = false;
			if (mIAsyncTaskCallback != null) {
		    	// Unlike the ResourceException-based tasks, the error path passes the exception as
		    	// the payload instead of null.
		    	if(result instanceof DaoException) {
		    		DaoException e = (DaoException)result;
		    		mIAsyncTaskCallback.onPostExecute(e.getCode(), e.getMessage(), result);
		    	}else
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
