/*
 * Fetches an activity's images on a background thread by building an ActParamGetActImages that
 * holds the activity id and passing it to the SDK's image service. onPreExecute sets the running
 * flag and notifies the callback. doInBackground returns the ActResultGetActImages or the caught
 * ResourceException. onPostExecute turns that into a status code, message and payload.
 */
package com.nd.sdf.activityui.business.task;

import android.os.AsyncTask;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.module.images.ActParamGetActImages;
import com.nd.sdf.activity.module.images.ActResultGetActImages;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

public class ActGetActivityImagesTask extends AsyncTask<Void, Void, Object> {

	private Class<?> mCls;
	private String mActivityId;
	private boolean mIsRunning = false;
	private IActAsyncTaskCallback mIAsyncTaskCallback;
	
	public ActGetActivityImagesTask(Class<?> cls, String activityId, IActAsyncTaskCallback iAsyncTaskCallback) {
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
			// Only activityId is set on the request; every other field keeps the value the class
			// gives it.
			ActParamGetActImages actParamGetActImages = new ActParamGetActImages();
			actParamGetActImages.activityId = mActivityId;
			// The result type passed is always ActResultGetActImages.
			result = ActivitySdkFactory.getInstance().getActImageService().getActivityImages(ActResultGetActImages.class, actParamGetActImages);
		} catch (ResourceException e1) {
			result = e1;
			e1.printStackTrace();
			// The log tag "ActTask" is the same one the users task uses.
			Logger.e("ActTask", "error : " + e1.toString());
		}
		return result;
	}
	
	
    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        
		try {
			// The flag is cleared before the callback runs.
			mIsRunning = false;
			if (mIAsyncTaskCallback != null) {
				if(result instanceof ResourceException) {
		    		ResourceException e = (ResourceException)result;
		    		// Without extra error info the message is an empty string. Success gives code
		    		// 200, a null message and the image result.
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
