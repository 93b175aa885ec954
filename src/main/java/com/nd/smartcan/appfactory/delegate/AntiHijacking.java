/*
 * Warns the user when one of this app's activities is paused because another, non-system app came
 * to the front. The host activity forwards onResume, onPause and onKeyDown. onPause starts a
 * background CheckTask that looks up the foreground package and shows a long toast if
 * checkActivity rejects it. checkActivity accepts an empty name, this app's own package, or any
 * package in the cached list of system-flagged packages. A back-key press clears mNeedAlarm so
 * leaving by back raises no warning, and onResume re-arms it.
 */
package com.nd.smartcan.appfactory.delegate;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.R;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 页面被劫持检查：在页面 onPause() 时检查当前前台应用，
 * 如果既不是本应用也不是系统应用，则提示页面被其他应用覆盖。
 */
public class AntiHijacking
{
	private static final String TAG="AntiHijacking";
	private static final int START_TASK_TO_FRONT = 2;
	/**
	 * Filled on first use and then reused, so packages installed afterwards are never added.
	 */
	private List<String> sSystemPackages = new ArrayList<String>();
	private boolean mNeedAlarm = true;
	private CheckTask mCheckTask = null;

	public AntiHijacking()
	{
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void onResume(Activity activity)
	{
		if(activity != null
				&& !activity.isFinishing())
		{
			mNeedAlarm = true;
		}
	}

	public void onPause(Activity activity)
	{
		// Finishing activities are skipped, and a new check starts only if no previous task is
		// still RUNNING, so at most one runs at a time.
		if(activity != null
				&& !activity.isFinishing()
				&& mNeedAlarm
				&& (mCheckTask == null || mCheckTask.getStatus() != AsyncTask.Status.RUNNING))
		{
			mCheckTask = new CheckTask();
			mCheckTask.execute();
		}
	}

	public void onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first event of a held back key counts; mNeedAlarm stays false until onResume or
		// setNeedAlarm sets it again.
		if(keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0)
		{
			mNeedAlarm = false;
		}
	}

	public void setNeedAlarm(boolean needAlarm)
	{
		mNeedAlarm = needAlarm;
	}

	public boolean checkActivity(Context context)
	{
		boolean ret = false;

		String runningActivityPackageName = getCurrentPackageName(context);
		// An empty name counts as not covered, so when the foreground app cannot be determined no
		// warning is shown.
		if(TextUtils.isEmpty(runningActivityPackageName)
				|| TextUtils.equals(runningActivityPackageName, context.getPackageName()))
		{
			ret = true;
		}
		else
		{
			List<String> systemPackages = getSystemPackages(context);
			for(String systemPackage : systemPackages)
			{
				if(TextUtils.equals(systemPackage, runningActivityPackageName))
				{
					ret = true;
					break;
				}
			}
		}

		return ret;
	}

	public String getCurrentPackageName(Context context)
	{
		Logger.i(TAG,"getCurrentPackageName");

		String runningActivityPackageName = null;

		//Build.VERSION_CODES.LOLLIPOP = 21
		if(Build.VERSION.SDK_INT >= 21)
		{
			Logger.i(TAG,"Build.VERSION.SDK_INT >= 21");

			runningActivityPackageName = getCurrentPackageNameLollipop(context);
		}
		else
		{
			Logger.i(TAG,"Build.VERSION.SDK_INT < 21");

			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Before API 21 the package of the top activity of the most recent task is used.
			ComponentName runningActivity = activityManager.getRunningTasks(1).get(0).topActivity;
			runningActivityPackageName = runningActivity.getPackageName();
		}

		Logger.i(TAG,"runningActivityPackageName = " + runningActivityPackageName);

		return runningActivityPackageName;
	}

	public List<String> getSystemPackages(Context context)
	{
		if(sSystemPackages.isEmpty())
		{
			PackageManager pm = context.getPackageManager();

			List<ApplicationInfo> applicationInfos = null;
			if((applicationInfos = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES)) == null)
			{
				return sSystemPackages;
			}

			// Sorting by display name does not change the result, since the list is only searched
			// for exact matches.
			Collections.sort(applicationInfos, new ApplicationInfo.DisplayNameComparator(pm));
			for(ApplicationInfo app : applicationInfos)
			{
				if((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
				{
					sSystemPackages.add(app.packageName);
				}
			}
		}

		return sSystemPackages;
	}

	/**
	 * 5.0以上获取top activity packageName.
	 * @param context
	 * @return
	 */
	public String getCurrentPackageNameLollipop(Context context)
	{
		String currentPackageName = "";
		try
		{
			Field field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
			ActivityManager m = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appList = m.getRunningAppProcesses();
			if (appList != null) {
				ActivityManager.RunningAppProcessInfo currentInfo = null;
				// Takes the first process with importance 100 whose reflected processState equals
				// START_TASK_TO_FRONT, and returns its processName as the package name.
				for (int i = 0; i < appList.size(); i++) {
					ActivityManager.RunningAppProcessInfo app = ((ActivityManager.RunningAppProcessInfo) appList.get(i));
					if (app.importance == 100) {
						Integer state = field.getInt(app);
						if (state == START_TASK_TO_FRONT) {
							currentInfo = app;
							break;
						}
					}
				}
				if (currentInfo != null) {
					currentPackageName = currentInfo.processName;
				}
			}
		}
		catch (Exception e)
		{
			// Any reflection or lookup failure is only logged and yields "", which checkActivity
			// accepts.
			Logger.w(TAG,"getCurrentPackageNameLollipop:" + e.getMessage());
		}

		return currentPackageName;
	}

	private class CheckTask extends AsyncTask<Void, Void, Boolean>
	{
		private CheckTask()
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			// Runs off the main thread using the application context, not the paused activity.
			return checkActivity(AppFactory.instance().getApplicationContext());
		}

		@Override
		protected void onPostExecute(Boolean aBoolean)
		{
			// onPostExecute runs on the main thread, which is where the toast is shown.
			if(!aBoolean)
			{
					Toast.makeText(AppFactory.instance().getApplicationContext(), R.string.appfactory_activity_covered, Toast.LENGTH_LONG).show();
			}
		}
	}
}
