/*
 * Job service that the periodic job targets. Each time the job fires, it asks ServiceStateUtils
 * whether CoreService is running in this package and starts it if not. It then reports the job
 * finished without asking for a retry. Direct start commands return START_NOT_STICKY, so the
 * system does not recreate it after a kill.
 */
package com.nd.sdp.core;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

@TargetApi(21)
public class JobSchedulerService extends JobService {

	private String TAG = "JobSchedulerService";

	public JobSchedulerService() {
		// 热修复需要的类引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "jobService onCreate");


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "jobService onDestroy");
	}

	@Override
	public boolean onStartJob(JobParameters params) {
		Log.e(TAG, "onStartJob:" + params.getJobId());
		if (!ServiceStateUtils.isCoreServiceRunning(this)) {
			Log.e(TAG, "onStartJob start CoreService");
			Intent coreService = new Intent(this, CoreService.class);
			startService(coreService);
		}

		// 本次任务完成
		jobFinished(params, false);
		// return true说明任务是异步执行的
		return true;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		Log.i(TAG, "onStopJob");
		// Returning true asks the scheduler to retry a job that was stopped before it finished.
		return true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}
}
