/*
 * Schedules work, half a second after the call, that uses reflection on private fields to drop the
 * references a host activity's LocalActivityManager keeps to its resumed child record. The work
 * clears the record's window and activity, then the manager's mResumed and the activity's
 * mLocalActivityManager, and requests garbage collection before and after. Every failure along the
 * way is caught and logged as a warning.
 */
package com.nd.component.utils;

import android.app.Activity;
import android.app.LocalActivityManager;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Field;

public class LocalActivityManagerHelper {

    public LocalActivityManagerHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * onDestroy执行方法
     *
     * @param activity
     */
    public static void onDestroy(final Activity activity) {
        // The activity must be non-null and have a window, because these calls run at scheduling
        // time. The Runnable itself runs 500 ms later on the decor view's message queue.
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                Field manager;
                Field mResumed;
                Field activityField;
                Field windowField;
                try {
                    System.gc();
                    // getDeclaredField does not search superclasses, so the activity's own runtime
                    // class must declare mLocalActivityManager; otherwise NoSuchFieldException is
                    // logged.
                    manager = activity.getClass()
                            .getDeclaredField("mLocalActivityManager");
                    manager.setAccessible(true);
                    LocalActivityManager localActivityManager = (LocalActivityManager) manager
                            .get(activity);

                    mResumed = localActivityManager.getClass()
                            .getDeclaredField("mResumed");
                    mResumed.setAccessible(true);
                    // When no child is resumed this is null, and record.getClass() then throws a
                    // NullPointerException, which the generic Exception branch logs.
                    Object record = mResumed.get(localActivityManager);

                    windowField = record.getClass().getDeclaredField("window");
                    windowField.setAccessible(true);
                    activityField = record.getClass().getDeclaredField(
                            "activity");
                    activityField.setAccessible(true);
                    // The record's own fields are cleared first, because the record is reached
                    // through mResumed, which is nulled below.
                    windowField.set(record, null);
                    activityField.set(record, null);

                    // Once this field is null, a second scheduled run for the same activity fails
                    // when it reads the manager, and ends in the generic Exception branch.
                    manager.set(activity, null);
                    mResumed.set(localActivityManager, null);
                    Runtime.getRuntime().gc();
                    System.gc();

                } catch (NoSuchFieldException e) {
                    Logger.w("LocalActivityManagerHelper", "ondestroy执行 NoSuchFieldException，方法如果出现异常不用理会" + e.getMessage());
                } catch (IllegalAccessException e) {
                    Logger.w("LocalActivityManagerHelper", "ondestroy执行 IllegalAccessException，方法如果出现异常不用理会" + e.getMessage());
                } catch (Exception e) {
                    Logger.w("LocalActivityManagerHelper", "ondestroy执行 Exception，方法如果出现异常不用理会" + e.getMessage());
                }
            }
        }, 500);
    }

}
