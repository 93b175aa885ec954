/*
 * Sends one interaction record (action, object and object id) to the interactions service in an
 * AsyncTask and reports through an optional callback. onPreExecute marks the task running and
 * notifies the callback, doInBackground returns the service result or the DaoException, and
 * onPostExecute clears the flag and forwards a status code.
 */
package com.nd.sdf.activityui.business.task;

import android.os.AsyncTask;

import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activityui.business.task.interf.IActAsyncTaskCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 添加互动信息请求处理类
 *
 */
public class ActAddInteractionsTask extends AsyncTask<Void, Void, Object>{
	
	/**
	 * True from onPreExecute until onPostExecute runs; read through isRunning.
	 */
	private boolean mIsRunning = false;
	private String mAction = "";
	private String mObject = "";
	private String mObjectId = "";
	private IActAsyncTaskCallback mIAsyncTaskCallback;
	
	public ActAddInteractionsTask(String action,String object,String objectId,IActAsyncTaskCallback iAsyncTaskCallback){
		mAction = action;
		mObject = object;
		mObjectId = objectId;
		mIAsyncTaskCallback = iAsyncTaskCallback;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected void onPreExecute() {
		mIsRunning = true;
		if(mIAsyncTaskCallback != null){
			mIAsyncTaskCallback.onPreExecute();
		}
	}
	@Override
	protected Object doInBackground(final Void... params) {
		Object result = null;
		try{
			result = ActivitySdkFactory.getInstance().getActInteractionsService().addInteractions(mAction, mObject, mObjectId);
		} catch(DaoException e){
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
				// A DaoException is reported with its own code and message; any other result,
				// including null, is reported as 200 with no message.
				if (result instanceof DaoException) {
					DaoException e = (DaoException) result;
					mIAsyncTaskCallback.onPostExecute(e.getCode(),
							e.getMessage(), result);
				} else {
					mIAsyncTaskCallback.onPostExecute(200, null, result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * @return 任务是否正在执行
	 */
	public boolean isRunning() {
		return mIsRunning;
	}
	
}
