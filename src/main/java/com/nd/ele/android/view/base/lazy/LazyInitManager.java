/*
 * Process-wide registry of lazy init works, kept in a static HashMap by component key and read by
 * the page delegate helpers. Putting a key again replaces its LazyWork with a fresh one that is
 * not done.
 */
package com.nd.ele.android.view.base.lazy;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class LazyInitManager {

    public static final String KEY_GLOBAL = "_global";
    public static final String KEY_NONE = "__none";

    private static final Map<String, LazyWork> sLazyWorkMap = new HashMap<>();

    public static void putReadyObservable(@NonNull String key, @NonNull Observable<?> observable) {
        sLazyWorkMap.put(key, new LazyWork(observable));
    }

    public static LazyWork getLazyWork(String key) {
        return sLazyWorkMap.get(key);
    }

    public static LazyWork getGlobal() {
        return sLazyWorkMap.get(KEY_GLOBAL);
    }

    public static class LazyWork {
        boolean mHasDone = false;

        Observable<?> mWork;

        public LazyWork(Observable<?> work) {
            mWork = work;
        }

        public boolean isHasDone() {
            return mHasDone;
        }

        public Observable<?> getWork() {
            // Each call wraps the work anew, and done is set only when an item passes through a
            // subscribed wrapper, so a work that completes without emitting is never marked done.
            return mWork.map(new Func1<Object, Object>() {
                @Override
                public Object call(Object o) {
                    mHasDone = true;
                    return o;
                }
            });
        }
    }
}
