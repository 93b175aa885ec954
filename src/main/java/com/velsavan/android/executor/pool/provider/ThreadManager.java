/*
 * Keeps a process-wide registry of threads made by createThread and builds snapshots of the live
 * ones for display. Each entry holds only a weak reference, so the registry does not keep a thread
 * from being collected. For each remaining thread, generateInfo asks CachedThreadScheduler which
 * subscriptions are tied to it and lists them as the remark. Both methods lock the list's own
 * monitor.
 */
package com.velsavan.android.executor.pool.provider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.velsavan.android.executor.pool.rx.CachedThreadScheduler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ThreadManager {

    private static final List<ThreadHolder> sThreadInfoArray = new ArrayList<>();

    public static Thread createThread(String name, Runnable runnable) {
        // The thread is returned unstarted, as the ThreadFactory contract expects; the pool starts
        // it.
        Thread t = new PoolBackgroundThread(runnable, name);
        synchronized (sThreadInfoArray) {
            sThreadInfoArray.add(new ThreadHolder((PoolBackgroundThread) t));
        }
        return t;
    }

    @NonNull
    public static List<ThreadInfo> getThreadInfoArray() {
        List<ThreadInfo> infos = new ArrayList<>();
        synchronized (sThreadInfoArray) {
            for (ThreadHolder holder : sThreadInfoArray) {
                // Skips holders whose thread was collected or has terminated. Threads created but
                // not yet started (state NEW) are still listed.
                if (holder.hasTarget()) {
                    infos.add(holder.generateInfo());
                }
            }
        }
        return infos;
    }

    /**
     * Snapshot of one thread: name, id, state text and the subscription remark.
     */
    public static class ThreadInfo {
        private String mName;
        private long mId;
        private String mStatue;
        private String mRemark;

        public ThreadInfo(String name, long id, String statue, String remark) {
            mName = name;
            mId = id;
            mStatue = statue;
            mRemark = remark;
        }

        public String getName() {
            return mName;
        }

        public long getId() {
            return mId;
        }

        public String getStatue() {
            return mStatue;
        }

        public String getRemark() {
            return mRemark;
        }

        /**
         * False for a null or empty remark, which generateInfo produces when no subscription is
         * live.
         */
        public boolean hasRemark() {
            return !TextUtils.isEmpty(mRemark);
        }

    }

    public static class ThreadHolder {
        @NonNull
        WeakReference<PoolBackgroundThread> mTarget;

        public ThreadHolder(PoolBackgroundThread t) {
            mTarget = new WeakReference<>(t);
        }

        private boolean hasTarget() {
            return mTarget.get() != null && mTarget.get().getState() != Thread.State.TERMINATED;
        }

        @Nullable
        public ThreadInfo generateInfo() {
            // Takes one strong reference so the thread cannot be collected while its info is being
            // built.
            Thread t = mTarget.get();
            if (t == null) {
                return null;
            }

            String rmk = "";
            // A null or empty collection leaves the remark as an empty string.
            Collection<WeakReference<?>> subs = CachedThreadScheduler.getSubscribersByThread(t);
            if (subs != null && !subs.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                int number = 1;
                for (WeakReference<?> sub : subs) {
                    if (sub.get() != null) {
                        Object target = sub.get();
                        // An AtomicReference holding null is skipped, so emptied holders do not
                        // appear; any other live object is listed.
                        if (target instanceof AtomicReference) {
                            if (((AtomicReference) target).get() != null) {
                                // The number advances only for listed entries. For example, two
                                // live entries give "1 - a\n2 - b" once the trailing newline is
                                // cut below.
                                sb.append(number++).append(" - ").append(target.toString()).append('\n');
                            }
                        } else {
                            sb.append(number++).append(" - ").append(target.toString()).append('\n');
                        }
                    }
                }
                if (sb.length() > 0) {
                    // Removes the newline that followed the last entry.
                    sb.setLength(sb.length() - 1);
                }
                rmk = sb.toString();
            }
            // The name comes from getName below rather than t.getName(), so a renamed thread shows
            // both names.
            return new ThreadInfo(getName(), t.getId(), t.getState().toString(), rmk);
        }

        public String getName() {
            PoolBackgroundThread target = mTarget.get();
            // A renamed thread yields its current name plus the original in brackets, e.g.
            // "worker(EPool - Glide Disk - 1)". An unchanged name is returned as is, and a
            // collected thread gives null.
            return target == null ? null : target.getName().equals(target.getHoldName()) ? target.getName() : target.getName() + "(" + target.getHoldName() + ")";
        }

    }

}
