/*
 * Static holder for an estimated server clock, kept as an offset from the device clock. init
 * stores the context and a GetTimeable fetcher and registers for system time and timezone
 * broadcasts; getServerTimeMillis adds the offset to System.currentTimeMillis and starts a fetch
 * when no sync has succeeded. Each fetch runs as a QueryTimeTask whose result resets the offset,
 * while sIsFetching allows only one task at a time. onDestroy unregisters and clears the init and
 * sync state so init can run again.
 */
package com.nd.sdp.android.ele.timer.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;

public class ServerTimeUtils {

    private static boolean hasInit = false;
    /**
     * Timer 是否已经初始化并成功同步
     */
    private static boolean mISyncSuccess = false;

    private static Context sContext;
    private static GetTimeable sFetcher;
    private static BroadcastReceiver sBroadcastReceiver = new SysTimeChangedReceiver();
    /**
     * Long.MAX_VALUE means no offset has been measured; onDestroy leaves this value, so after a
     * re-init the old offset is still applied until a new fetch succeeds.
     */
    private static long sOffsetTime = Long.MAX_VALUE;
    private static volatile boolean sIsFetching = false;

    /**
     * Only the first call after start-up or after onDestroy has effect; later calls, even with a
     * different fetcher, are ignored.
     */
    public static void init(@NonNull Context context, GetTimeable fetcher) {
        if (!hasInit) {
            sContext = context;
            bindFetcher(fetcher);
            registerReceiver();
            hasInit = true;
            Ln.d("init");
        }
    }

    public static void init(@NonNull Context context, long serverTimeMillis, GetTimeable fetcher) {
        if (!hasInit) {
            sContext = context;
            bindFetcher(fetcher);
            registerReceiver();
            hasInit = true;
            // A positive server time seeds the offset without a fetch: server 1000500 at local
            // 1000000 gives offset 500.
            if (serverTimeMillis > 0) {
                resetOffsetTime(serverTimeMillis);
                mISyncSuccess = true;
            }
            Ln.d("init");
        }
    }

    public static void onDestroy() {
        if (sContext != null) {
            // Unregistering a receiver that is not registered throws, hence the catch.
            try {
                sContext.unregisterReceiver(sBroadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        hasInit = false;
        sContext = null;
        sFetcher = null;
        sIsFetching = false;
        mISyncSuccess = false;
    }

    public static boolean isHasInit() {
        return hasInit;
    }

    public static boolean isTimerReady() {
        return mISyncSuccess && sOffsetTime != Long.MAX_VALUE;
    }

    /**
     * When not ready, this starts an async fetch and returns at once, still using the current
     * offset, or local time if no offset has been measured yet.
     */
    public static long getServerTimeMillis() {
        if (!hasInit || !isTimerReady()) {
            updateTime();
        }

        long offset = sOffsetTime == Long.MAX_VALUE ? 0 : sOffsetTime;
        long serverTimeMillis = System.currentTimeMillis() + offset;
        Ln.d("serverTimeMillis: %1$d; localTimeMillis: %2$d; sOffsetTime: %3$d;", serverTimeMillis, System.currentTimeMillis(), sOffsetTime);

        return serverTimeMillis;
    }

    private static void resetOffsetTime(Long date) {
        sOffsetTime = date - System.currentTimeMillis();
    }

    private static void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        sContext.registerReceiver(sBroadcastReceiver, filter);
    }

    private static void bindFetcher(GetTimeable fetcher) {
        sFetcher = fetcher;
    }

    public static void updateTime() {
        // Does nothing without a fetcher, that is before init or after onDestroy, or while a task
        // is running.
        if (!sIsFetching && sFetcher != null) {
            sIsFetching = true;
            new QueryTimeTask().execute();
        }
    }


    /**
     * If a fetch is already running, this callback is dropped and never invoked.
     */
    public static void updateTime(QueryTimeTask.QueryTimeCallback queryTimeCallback) {
        if (!sIsFetching && sFetcher != null) {
            sIsFetching = true;
            new QueryTimeTask(queryTimeCallback).execute();
        }
    }

    public static class SysTimeChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A changed device clock makes the stored offset wrong; mISyncSuccess stays true
            // meanwhile, so isTimerReady does not reflect the refetch.
            updateTime();
        }
    }


    public static class QueryTimeTask extends SafeAsyncTask<Long>{

        private QueryTimeCallback mQueryTimeCallback;

        public QueryTimeTask(){

        }

        public QueryTimeTask(QueryTimeCallback queryTimeCallback) {
            mQueryTimeCallback = queryTimeCallback;
        }

        @Override
        protected void onThrowable(Throwable t) throws RuntimeException {
            // Clearing the flag makes the next getServerTimeMillis start another fetch; the
            // previous offset is kept.
            mISyncSuccess = false;
            if (mQueryTimeCallback != null)
                mQueryTimeCallback.onDoFail(t);
        }

        @Override
        public Long call() throws Exception {
            return sFetcher.queryTime();
        }

        @Override
        protected void onSuccess(Long date) throws Exception {
            super.onSuccess(date);
            mISyncSuccess = true;
            // The offset is taken against the local clock at the moment the result is handled, so
            // request delay counts into it.
            resetOffsetTime(date);

            if (mQueryTimeCallback != null)
                mQueryTimeCallback.onDoSuccess(date);

        }

        @Override
        protected void onFinally() throws RuntimeException {
            super.onFinally();
            // Clearing here lets the next updateTime start a new task.
            sIsFetching = false;
        }


        public interface QueryTimeCallback{
            /**
             * 时间请求成功
             * @param date 服务器时间
             */
            void onDoSuccess(Long date);

            /**
             * 请求时间失败
             * @param e 原因
             */
            void onDoFail(Throwable e);
        }
    }
}
