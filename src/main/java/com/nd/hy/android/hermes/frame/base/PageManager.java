/*
 * Tracks live activities in a single list of weak references, so tracking never keeps an Activity
 * alive. registerActivity adds an entry and, the first time, hooks application lifecycle callbacks
 * whose destroy event calls unregisterActivity. prune drops references that have already been
 * collected. Every public method is synchronized on the singleton, so registration, removal,
 * listing and destroy do not interleave.
 */
package com.nd.hy.android.hermes.frame.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 页面管理：记录已创建且未销毁的 Activity。
 */
public enum PageManager {
    INSTANCE;

    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();
    private boolean mCallbackRegistered;

    public synchronized void registerActivity(final Activity activity) {
        prune();
        // No duplicate check is made: an activity registered twice gets two entries, and
        // unregisterActivity removes both.
        mActivities.add(new WeakReference<>(activity));
        // Only one callback is ever registered, taken from the first activity whose getApplication
        // is non-null. Later activities rely on that callback to be removed when destroyed.
        if (!mCallbackRegistered && activity.getApplication() != null) {
            mCallbackRegistered = true;
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle b) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle b) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    unregisterActivity(a);
                }
            });
        }
    }

    public synchronized void unregisterActivity(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = mActivities.iterator(); it.hasNext(); ) {
            Activity a = it.next().get();
            // Collected references are dropped during the same scan.
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    /**
     * Returns a fresh list, so callers may iterate over it or change it without touching the
     * tracked set.
     */
    public synchronized List<Activity> getActivities() {
        prune();
        List<Activity> list = new ArrayList<>();
        for (WeakReference<Activity> ref : mActivities) {
            list.add(ref.get());
        }
        return list;
    }

    /**
     * 结束所有记录的页面
     */
    public synchronized void destroy() {
        // Activities that are already finishing are skipped. The list is cleared right away,
        // before their destroyed callbacks arrive, so those callbacks then find nothing to remove.
        for (WeakReference<Activity> ref : mActivities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }

    private void prune() {
        for (Iterator<WeakReference<Activity>> it = mActivities.iterator(); it.hasNext(); ) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
    }
}
