/*
 * A static registry of activities in the order they are added; callers add and remove entries
 * themselves. getLast scans from the newest, getAll scans in order, and finishAll finishes each
 * registered activity that is not already finishing. Every access to the list holds the class
 * lock.
 */
package com.nd.sdp.star.starmodule.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已创建、未销毁的活动，按创建顺序
 */
public final class ActivityStack {

    private static final List<Activity> STACK = new ArrayList<>();

    private ActivityStack() {
    }

    public static synchronized void add(Activity activity) {
        STACK.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        // Removes the first equal entry; an activity that was never added is ignored.
        STACK.remove(activity);
    }

    /**
     * 最后创建的给定类型的活动，没有时为 null
     */
    public static synchronized Activity getLast(Class<? extends Activity> cls) {
        // Walks backwards so the most recently added match wins; isInstance also matches
        // subclasses.
        for (int i = STACK.size() - 1; i >= 0; i--) {
            if (cls.isInstance(STACK.get(i))) {
                return STACK.get(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> List<T> getAll(Class<T> cls) {
        List<T> list = new ArrayList<>();
        for (Activity activity : STACK) {
            if (cls.isInstance(activity)) {
                list.add((T) activity);
            }
        }
        return list;
    }

    public static void finishAll() {
        List<Activity> list;
        synchronized (ActivityStack.class) {
            // Takes a snapshot under the lock and finishes outside it, so removals triggered by
            // finishing cannot disturb the iteration.
            list = new ArrayList<>(STACK);
        }
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
