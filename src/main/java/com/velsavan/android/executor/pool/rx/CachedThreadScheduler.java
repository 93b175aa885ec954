/*
 * Wraps a scheduler built on the given executor and tags each action scheduled through it, so that
 * a static, weakly keyed map records which actions each thread is running at that moment. Workers
 * pass scheduling and unsubscription straight to the inner worker, and only the action itself is
 * wrapped. getSubscribersByThread reads the map under the same lock that the wrapped actions write
 * it with.
 */
package com.velsavan.android.executor.pool.rx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * An RxJava scheduler over an executor that remembers which actions run on which thread, so that
 * the thread list can show what a pool thread is busy with.
 */
public class CachedThreadScheduler extends Scheduler {
    /**
     * Weak keys let a pool thread that has ended drop out of the map. Every read and write locks
     * on the map itself, because a WeakHashMap is not thread safe.
     */
    private static final Map<Thread, Collection<WeakReference<?>>> RUNNING =
            new WeakHashMap<Thread, Collection<WeakReference<?>>>();

    private final Scheduler mDelegate;

    public CachedThreadScheduler(Executor executor) {
        mDelegate = Schedulers.from(executor);
    }

    /**
     * The actions running on the thread right now (weakly held), or null when none.
     */
    public static Collection<WeakReference<?>> getSubscribersByThread(Thread thread) {
        synchronized (RUNNING) {
            Collection<WeakReference<?>> running = RUNNING.get(thread);
            // A copy is returned so that callers can iterate over it while pool threads add and
            // remove entries.
            return running == null ? null : new ArrayList<WeakReference<?>>(running);
        }
    }

    @Override
    public Worker createWorker() {
        return new TrackingWorker(mDelegate.createWorker());
    }

    private static Action0 track(final Action0 action) {
        return new Action0() {
            @Override
            public void call() {
                Thread thread = Thread.currentThread();
                // Each run gets its own reference object, which is later removed by identity. The
                // same action running twice on one thread therefore leaves two separate entries.
                WeakReference<Action0> ref = new WeakReference<Action0>(action);
                synchronized (RUNNING) {
                    Collection<WeakReference<?>> running = RUNNING.get(thread);
                    if (running == null) {
                        running = new ArrayList<WeakReference<?>>();
                        RUNNING.put(thread, running);
                    }
                    running.add(ref);
                }
                // The finally block clears the entry even when the action throws. It also drops
                // the thread's list once that list is empty, so an idle thread reads as null.
                try {
                    action.call();
                } finally {
                    synchronized (RUNNING) {
                        Collection<WeakReference<?>> running = RUNNING.get(thread);
                        if (running != null) {
                            running.remove(ref);
                            if (running.isEmpty()) {
                                RUNNING.remove(thread);
                            }
                        }
                    }
                }
            }
        };
    }

    private static final class TrackingWorker extends Worker {
        private final Worker mWorker;

        TrackingWorker(Worker worker) {
            mWorker = worker;
        }

        @Override
        public Subscription schedule(Action0 action) {
            return mWorker.schedule(track(action));
        }

        @Override
        public Subscription schedule(Action0 action, long delayTime, TimeUnit unit) {
            return mWorker.schedule(track(action), delayTime, unit);
        }

        @Override
        public void unsubscribe() {
            mWorker.unsubscribe();
        }

        @Override
        public boolean isUnsubscribed() {
            return mWorker.isUnsubscribed();
        }
    }
}
