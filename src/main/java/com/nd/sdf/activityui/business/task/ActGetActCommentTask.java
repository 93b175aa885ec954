/*
 * Fetches one page of comments for an activity through the activity SDK's comment service.
 * Optional execute arguments give the offset and limit as strings, defaulting to 0 and 100.
 * onPostExecute maps a DaoException to its code and message, and anything else to code 200 with
 * the result as the payload.
 */
package com.nd.sdf.activityui.business.task;

import android.os.AsyncTask;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.module.comment.ActResultGetActComments;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * @ClassName: ActGetActCommentTask
 * @Description: 获取单个活动评论列表
 */
public class ActGetActCommentTask extends AsyncTask<String, String, Object>{
	
	public static final int DEFAULT_OFFSET = 0;
	public static final int DEFAULT_LIMIT = 100;

	private String	mActivityId = "";
	private int offset = DEFAULT_OFFSET;
	private int limit = DEFAULT_LIMIT;
	private boolean mIsRunning = false;
	private IActAsyncTaskCallback mIAsyncTaskCallback;
	
	public ActGetActCommentTask(String activityId, IActAsyncTaskCallback iAsyncTaskCallback) {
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
	protected Object doInBackground(String... params){
		Object result = null;
		try {
			// Paging is read only when exactly two strings are passed. If either fails to parse,
			// both reset: ("20", "x") gives offset 0 and limit 100, not 20.
			if(params != null && params.length == 2){
				try {
					offset = Integer.parseInt(params[0]);
					limit = Integer.parseInt(params[1]);
				} catch (Exception e) {
					offset = DEFAULT_OFFSET;
					limit = DEFAULT_LIMIT;
				}				
			}
			// The object type sent is the literal "activity".
			result = ActivitySdkFactory.getInstance().getActCommentService().getComments(ActResultGetActComments.class, 
					"activity",mActivityId, offset, limit);
		} catch (DaoException e) {
			// Here the exception is only returned, not printed.
			result = e;
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// This override does not call super, and a success reports an empty message where the
		// other tasks report null.
		try {
			mIsRunning = false;
			if (mIAsyncTaskCallback != null) {
				if(result instanceof DaoException){
					DaoException e = (DaoException)result;
					mIAsyncTaskCallback.onPostExecute(e.getCode(), e.getMessage(), null);
				}else{
					mIAsyncTaskCallback.onPostExecute(200, "", result);
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}	
}
