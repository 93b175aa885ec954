/*
 * Keeps an offset between server time and the device clock so callers can read server-adjusted
 * time without a network call each time. init stores a context and a fetcher, registers a receiver
 * for clock and time-zone changes, and starts an async query; each successful query sets DiffSpan
 * to server time minus local time. getTime adds DiffSpan to the local clock and starts another
 * query while unsynced, whereas getTimeSync queries on the calling thread. Only one async query
 * runs at a time, guarded by sIsFetching.
 */
package com.nd.hy.android.e.train.certification.library.utils.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.nd.hy.android.commons.time.QueryTimeable;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.e.train.certification.data.model.ServerTime;
import com.nd.hy.e.train.certification.data.service.manager.BaseManager;
import com.nd.hy.e.train.certification.data.utils.DateUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * ETrainCertificationServerTimeUtils
 * <p>Description: 获取服务器时间工具类，这个类的同步时间的方法需要是阻塞的</p>
 */

public class ETrainCertificationServerTimeUtils {

    private static Context sContext;
    private static QueryTimeable sFetcher;
    /**
     * Marked volatile because callers of updateTime read it and the query task's onFinally clears
     * it.
     */
    private static volatile boolean sIsFetching;
    /**
     * True only after an async query returns a non-null, non-zero time. A thrown error or destroy
     * sets it back to false.
     */
    private static boolean mISyncSuccess;
    private static boolean hasInit;

    /**
     * The same instance is registered and unregistered, so unregisterReceiver matches the earlier
     * registration.
     */
    private static BroadcastReceiver sBroadcastReceiver = new ETrainCertificationSysTimeChangedReceiver();

    public ETrainCertificationServerTimeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 默认接口，使用dataengine层的实现
     */
    public static void init(@NonNull final Context context) {
        // The default fetcher returns 0 when the server gives no time, which counts as a failed
        // sync and leaves DiffSpan unchanged.
        init(context, new QueryTimeable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public long queryTime() {
                ServerTime serverTime = BaseManager.getApi().getServerTime();
                return serverTime != null ? DateUtil.formatLong(serverTime.getServerTime()) : 0l;
            }
        });
    }

    /**
     * 允许客户端自己实现获取时间的方法
     */
    public static void init(@NonNull Context context, QueryTimeable fetcher) {
        // The context is stored before registering because the register task reads sContext. The
        // fetcher is bound before updateTime, which does nothing without one. Later calls are
        // ignored until destroy clears hasInit.
        if (!hasInit) {
            sContext = context;
            bindFetcher(fetcher);
            registerReceiver();
            updateTime();
            hasInit = true;

        }

    }

    public static void destroy() {
        if (sContext != null) {
            // The IllegalArgumentException covers a receiver that is not registered, for example
            // when the async register task has not run yet.
            try {
                sContext.unregisterReceiver(sBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                Ln.d("receiver not registered");
            }
        }
        // DiffSpan is left as it is, so getTime keeps using the last offset after destroy.
        hasInit = false;
        sContext = null;
        sFetcher = null;
        sIsFetching = false;
        mISyncSuccess = false;
    }

    /**
     * 时间服务是否校验好
     */
    public static boolean isTimerReady() {

        return mISyncSuccess;
    }

    /**
     * 获取服务器上同步的时间
     */
    public static long getTime() {
        // The refresh is async, so this call still returns at once using the current offset, which
        // is 0 before any sync. For example, a local time of 1,000,000 ms with DiffSpan 5,000
        // returns 1,005,000.
        if (!(hasInit && isTimerReady())) {
            updateTime();
        }
        long SyncTimer = System.currentTimeMillis() + DiffSpan;
        Ln.d("SyncTimer:%1$d, localtime:%2$d, diffTime:%3$d", SyncTimer, System.currentTimeMillis(), DiffSpan);
        return SyncTimer;
    }

    /**
     * 阻塞获取时间，结合System.currentTimeMillis()计算
     */
    public static long getTimeSync(Context context) {
        if (!hasInit) {
            init(context);
        }
        // Blocks the calling thread on queryTime and stores the new offset as a side effect. It
        // returns -1 when no fetcher is bound and, unlike the async task, does not set
        // mISyncSuccess.
        return sFetcher == null ? -1 : calcDiffSpan(sFetcher.queryTime()) + System.currentTimeMillis();
    }

    /**
     * 注册监听器，当系统时间发生变化的时候，需要进行同步
     */
    private static void registerReceiver() {
        // Registration runs through a SafeAsyncTask rather than inline.
        new RegisterReceiverTask().execute();

    }


    private static void bindFetcher(QueryTimeable fetcher) {
        sFetcher = fetcher;
    }

    /**
     * 拉取服务器时间的任务，该任务为异步的
     * 从服务器获取时间
     */
    public static void updateTime() {
        // The flag is set before the task starts and cleared in its onFinally, so calls made
        // during a running query are skipped.
        if (!sIsFetching && sFetcher != null) {
            sIsFetching = true;
            new QueryTimeTask().execute();
        }

    }


    private static class RegisterReceiverTask extends SafeAsyncTask<Void> {

        private RegisterReceiverTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Void call() throws Exception {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            // Both a clock change and a time-zone change trigger the receiver, which requests a
            // fresh sync.
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            sContext.registerReceiver(sBroadcastReceiver, filter);

            return null;
        }

    }


    public static class QueryTimeTask extends SafeAsyncTask<Long> {

        private QueryTimeCallback mCb;

        public interface QueryTimeCallback {
            void onDoSuccess(Long date);

            void onDoFail(Throwable e);
        }

        public QueryTimeTask(QueryTimeCallback cb) {
            mCb = cb;
        }

        /**
         * updateTime uses this constructor, so mCb stays null and no callback is invoked.
         */
        public QueryTimeTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onThrowable(Throwable t) throws RuntimeException {
            super.onThrowable(t);
            // A failed query marks the timer unsynced but keeps the previous DiffSpan.
            mISyncSuccess = false;
            if (mCb != null) {
                mCb.onDoFail(t);
            }
        }

        @Override
        public Long call() throws Exception {
            return sFetcher.queryTime();
        }

        @Override
        protected void onSuccess(Long date) throws Exception {
            super.onSuccess(date);
            // A null or zero result counts as failure and leaves DiffSpan unchanged. A server time
            // of 1,005,000 received at local 1,000,000 gives DiffSpan 5,000. The callback receives
            // the raw value either way.
            mISyncSuccess = date != null && date != 0;
            if (mISyncSuccess) {
                calcDiffSpan(date);
            }
            if (mCb != null) {
                mCb.onDoSuccess(date);
            }
        }

        @Override
        protected void onFinally() throws RuntimeException {
            super.onFinally();
            // Cleared whether the query succeeded or threw, so the next updateTime can start a new
            // query.
            sIsFetching = false;
        }
    }

    /**
     * Server time minus local time in milliseconds; it is positive when the server is ahead.
     */
    private static long DiffSpan = 0l;//毫秒

    /**
     * 注意这里的时间需要更新为服务器的时间，不要使用本地时间
     */
    private static long calcDiffSpan(Long date) {
        // The device clock is read after the query returns, so any network delay is counted in the
        // offset.
        DiffSpan = date - System.currentTimeMillis();
        return DiffSpan;
    }
}
