/*
 * Keeps the open wallet activities in one list so pages of one class, or all pages but one class,
 * can be finished together. It is a lazily created singleton, and every method locks on that one
 * instance. The bulk methods loop over a copy because finishActivity removes entries from the live
 * list.
 */
package com.nd.sdp.star.wallet.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包页面栈：页面创建时入栈、销毁时出栈，用来一次关闭某类或除某类外的全部钱包页面。
 */
public class AppManager {

    private static AppManager instance;

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Nulls and duplicates are skipped, so each activity appears at most once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        // Does nothing when the activity is not in the list.
        activities.remove(activity);
    }

    /** Finishes this page and takes it off the stack. */
    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            // Skips finish() on a page that is already closing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes every open page of the given class. */
    public synchronized void finishActivity(Class<?> cls) {
        // Looping over a copy avoids a ConcurrentModificationException when finishActivity removes
        // entries; the class match is exact, so subclasses are not finished.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /** Finishes every open page except those of the given class. */
    public synchronized void finishExcept(Class<?> cls) {
        // Same copy-and-loop as above with the class test reversed.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }
}
