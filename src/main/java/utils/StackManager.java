/*
 * Keeps a static registry of Activity instances, held through weak references, so a group of
 * screens can be finished together. putFragmentActivity adds an activity unless an equal one is
 * already registered, and pullFragmentActivity removes one. closeActivities and closeActivitiesBut
 * call finish on live entries and then empty the list.
 */
package utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StackManager {

	/**
	 * Weak references let the registry hold destroyed activities without keeping them alive.
	 * Entries whose referent is gone stay in the list until a close call clears it.
	 */
	private static List<WeakReference<Activity>> fragmentActivityList = new ArrayList<WeakReference<Activity>>();

	/**
	 * 增加Fragment的ACTIVITY实例
	 * 
	 * @param activity
	 *            ACTIVITY.this
	 */
	public static void putFragmentActivity(Activity activity) {
		if (activity != null) {
			try {
				for (WeakReference<Activity> wrf : fragmentActivityList) {
					if (wrf != null) {
						Activity ac = wrf.get();
						if (ac != null && ac.equals(activity)) {
							return;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This is reached only when no live entry equals activity, so each activity is stored
			// at most once.
			fragmentActivityList.add(new WeakReference<Activity>(activity));
		}
	}

	/**
	 * 关闭所有的带Fragment的ACTIVITY实例
	 */
	public static void closeActivities() {
		try {
			for (WeakReference<Activity> wrf : fragmentActivityList) {
				if (wrf != null) {
					Activity ac = wrf.get();
					if (ac != null) {
						ac.finish();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		fragmentActivityList.clear();
	}

	/**
	 * 关闭所有的带Fragment的ACTIVITY实例但是处于except以外的
	 */
	public static void closeActivitiesBut(Activity except) {
		try {
			for (WeakReference<Activity> wrf : fragmentActivityList) {
				if (wrf != null) {
					Activity ac = wrf.get();
					if (ac != null) {
						// A null except finishes every live entry. The list is cleared afterward,
						// so except is no longer tracked either.
						if (except == null || !ac.equals(except)) {
							ac.finish();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		fragmentActivityList.clear();
	}

	/**
	 * 移除Fragment的ACTIVITY实例
	 * 
	 * @param activity
	 *            ACTIVITY.this
	 */
	public static void pullFragmentActivity(Activity activity) {
		if (activity != null) {
			try {
				for (WeakReference<Activity> wrf : fragmentActivityList) {
					if (wrf != null) {
						Activity ac = wrf.get();
						if (ac != null) {
							if (ac.equals(activity)) {
								// Removing inside a for-each would fail on the next iteration
								// step, so the immediate return is required. clear() also drops
								// the referent.
								fragmentActivityList.remove(wrf);
								wrf.clear();
								return;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
