/*
 * Static helpers around the platform JobScheduler. scheduleJob submits a periodic job that starts
 * JobSchedulerService under the given id, and cancelAllJobs removes every job this app has
 * scheduled. Both return without doing anything below API 21. CoreService schedules after an
 * abnormal shutdown and cancels on a normal destroy.
 */
package com.nd.sdp.core;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

public class JobSchedulerHelper {

	public static void scheduleJob(Context context, int jobId) {

		// 5.0以下机型不需要重新调度JobScheduler
		if (Build.VERSION.SDK_INT < 21) {
			return;
		}

		// A null context, or a job that cannot be built, ends the call without scheduling or
		// logging.
		if (context == null) {
			return;
		}

		JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

		JobInfo jobInfo = buildJobInfo(context, jobId);
		if (jobInfo == null) {
			return;
		}

		// The platform returns a positive RESULT_SUCCESS on acceptance and RESULT_FAILURE (0)
		// otherwise, so the sign of the result decides the log line.
		int result = jobScheduler.schedule(jobInfo);
		if (result > 0) {
			Log.i("JobSchedulerOperator", "schedule job success");
		} else {
			Log.i("JobSchedulerOperator", "schedule job failed");
		}
	}

	/**
	 * Unlike scheduleJob, this has no null check, so the context must be non-null.
	 */
	public static void cancelAllJobs(Context context) {

		// 5.0以下机型不需要取消JobScheduler
		if (Build.VERSION.SDK_INT < 21) {
			return;
		}

		JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		jobScheduler.cancelAll();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static JobInfo buildJobInfo(Context context, int mJobId) {
		if (Build.VERSION.SDK_INT < 21) {
			return null;
		}
		// The job targets JobSchedulerService, which restarts CoreService when it finds it not
		// running.
		JobInfo.Builder builder = new JobInfo.Builder(mJobId, new ComponentName(context, JobSchedulerService.class));
		// 需要有任意网络连接
		builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

		// 设置执行周期
		builder.setPeriodic(1000);
		// 设置设备充电时才能执行, 默认为false
		builder.setRequiresCharging(false);
		// 设置是否只能在设备idle的时候执行任务，默认为false
		builder.setRequiresDeviceIdle(false);
		return builder.build();
	}
}
