/*
 * Base for AsyncTasks that show a progress dialog while they run. The two hint constructors build
 * a dialog that cannot be dismissed by touch. Its key listener swallows Search and lets Back
 * cancel the task and close the dialog only when cancelable is true. The other constructors create
 * no dialog. onPreExecute records the start time and shows any dialog, and onPostExecute closes
 * it.
 */
package com.nd.android.weiboui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

import com.nd.smartcan.frame.exception.DaoException;

public abstract class BaseLoadingTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>{
	
	protected Context context;
	protected String waitHint;
	protected ProgressDialog progressDialog;
	protected DaoException error;
	
	
	protected StringBuilder logBuilder = null;
	protected int limit = 20;
	protected long maxId;
	
	protected long startTime;
	/**
	 * Read by the Back handler; while false, Back is swallowed without cancelling the task.
	 */
	protected boolean cancelable = false;
	
	
	public BaseLoadingTask(Context context, String waitHint) {
		super();
		this.context = context;
		this.waitHint = waitHint;
		
		progressDialog = new ProgressDialog(context);
	    progressDialog.setCancelable(false);
	    progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true consumes the key, so Search and Back never reach the dialog; any
				// other key returns false and is handled normally.
				switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_SEARCH:
					break;
				case KeyEvent.KEYCODE_BACK:
					if (cancelable) {
						BaseLoadingTask.this.cancel(true);
						dismissDialog();
					}
					break;
				default:
					return false;
				}
				return true;
			}
		});

        progressDialog.setMessage(waitHint);
	}
	
	public BaseLoadingTask(Context context, int waitHintResid) {
		this(context, context.getString(waitHintResid));
	}
	
	/**
	 * No dialog is created here, so the show and dismiss steps in onPreExecute and onPostExecute
	 * are skipped.
	 */
	public BaseLoadingTask(Context context) {
		this.context = context;
	}
	
	
	public BaseLoadingTask(Context context, long maxId) {
		this.context = context;
		this.maxId = maxId;
	}
	
	
	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		
		// AsyncTask skips onPostExecute for a cancelled task, so after a Back cancel the key
		// handler closes the dialog instead.
		dismissDialog();
	}
	
	private void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		startTime = TimeCostLogger.getCurrentTime();
		if (progressDialog != null) {
			progressDialog.show();
		}
	}
	
	protected boolean isMaxIdReached() {
		// Long.MAX_VALUE is the marker; maxId stays 0 unless the maxId constructor or a subclass
		// sets it.
		return maxId == Long.MAX_VALUE;
	}
	
	
	/**
     * Runs the task on AsyncTask's thread pool executor.
     */
    public 	static <Params, Progress, Result> void executeTask(AsyncTask<Params, Progress, Result> task, Params... params) {
    	// Runs tasks in parallel on the shared pool instead of the serial executor that plain
    	// execute() uses.
    	task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
	
}
