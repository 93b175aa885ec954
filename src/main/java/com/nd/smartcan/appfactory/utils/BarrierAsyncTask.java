/*
 * Executor that runs a barrier task first on a single background thread and holds back commands
 * submitted before it finishes. When the barrier ends, the held commands are resubmitted in the
 * order they arrived. Because one thread runs everything, commands never run concurrently with
 * each other or with the barrier.
 */
package com.nd.smartcan.appfactory.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 带屏障的任务执行器：创建时先在后台执行屏障任务，屏障任务完成之前提交的任务排队等待，完成后依次执行
 */
public class BarrierAsyncTask implements Executor {

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final List<Runnable> mPending = new ArrayList<Runnable>();
    /**
     * Guarded by the mPending lock, like the list, so execute's check-and-add cannot interleave
     * with the flip to true.
     */
    private boolean mBarrierDone = false;

    /**
     * @param barrier 屏障任务，之后提交的任务在它完成后才执行
     */
    public BarrierAsyncTask(final Runnable barrier) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (barrier != null) {
                        barrier.run();
                    }
                } finally {
                    List<Runnable> pending;
                    synchronized (mPending) {
                        mBarrierDone = true;
                        pending = new ArrayList<Runnable>(mPending);
                        mPending.clear();
                    }
                    // Resubmitted outside the lock so execute callers are not blocked meanwhile;
                    // the single thread runs them after this run returns.
                    for (Runnable r : pending) {
                        mExecutor.execute(r);
                    }
                }
            }
        });
    }

    /**
     * @return 屏障任务是否已完成
     */
    public boolean isBarrierDone() {
        synchronized (mPending) {
            return mBarrierDone;
        }
    }

    @Override
    public void execute(Runnable command) {
        if (command == null) {
            return;
        }
        synchronized (mPending) {
            if (!mBarrierDone) {
                mPending.add(command);
                return;
            }
        }
        mExecutor.execute(command);
    }
}
