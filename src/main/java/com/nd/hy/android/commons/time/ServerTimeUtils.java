/*
 * Keeps a process-wide offset between a server clock and the local clock, so that local time plus
 * the offset gives server time. init stores the context, binds an optional QueryTimeable,
 * registers SystemTimeChangedReceiver through a background task and starts the first query.
 * QueryTimeTask asks the fetcher and stores server minus local time when it succeeds. getTime adds
 * the offset once one exists; otherwise it returns the local clock and starts another query.
 * Long.MAX_VALUE in sOffsetTime marks "no offset yet", and destroy restores that marker.
 */
package com.nd.hy.android.commons.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 基于某一个时间点服务器时间的校准时间获取工具。
 * <ul>
 * <li>校准的任何操作都基于当前默认时间点，所以一定不可使用{System.currentTimeInMillis}。
 *   初始化方法{init()}必须在使用{getTime()}之前调用。
 * <li>初始化方法仅调用一次。
 * <li>程序退出时必须调用{@link #destroy}方法，释放资源
 *
 * </ul>
 */
public class ServerTimeUtils {

    /**
     * Used to register and unregister the receiver; only the first init sets it.
     */
    private static Context sContext;

    // 本地时间加上差额即为服务器时间
    private static long sOffsetTime = Long.MAX_VALUE;

    /**
     * May be null; then updateTime never queries and getTime keeps returning the plain local
     * clock.
     */
    private static QueryTimeable sFetcher;

    /**
     * Volatile so the background task's reset in onFinally is seen by callers; while true,
     * updateTime starts no second query.
     */
    private static volatile boolean sIsFetching;

    /**
     * destroy does not clear this flag, so an init after destroy returns at once.
     */
    private static boolean hasInit;

    /**
     * A single instance is created when the class loads, so the receiver passed to
     * registerReceiver is the same object destroy later unregisters.
     */
    private static BroadcastReceiver sBroadcastReceiver = new SystemTimeChangedReceiver();

    public ServerTimeUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化方法。
     * 在使用{getTime}之前请确认调用此方法。
     * 如果一个上下文同时实现QueryTimeable接口，那么此方法将自动绑定{@link QueryTimeable#queryTime}方法
     * @param context
     */
    public static void init(@NonNull Context context) {
        // A context that implements QueryTimeable, such as an Application subclass, becomes its
        // own fetcher.
        if (context instanceof QueryTimeable) {
            init(context, (QueryTimeable)context);
        } else {
            init(context, null);
        }
    }

    /**
     * 初始化方法。在使用{getTime}之前请确认调用此方法。
     * 仅初始化一次， 通常在app.create()中调用
     * @param fetcher 服务器时间查询器， 可以传null
     */
    public static void init(@NonNull Context context, QueryTimeable fetcher) {
        // Only the first call has any effect; a later call with a different fetcher is ignored.
        if (hasInit) {
            return;
        }
        sContext = context;
        bindFetcher(fetcher);
        registerReceiver();
        // Until this first query succeeds, getTime returns the local clock unchanged.
        updateTime();
        hasInit = true;
    }
    /**
     * 清理资源，注销时间变化广播并清除差额
     * 通常在程序退出时调用
     */
    public static void destroy() {
        if (sContext == null) {
            return;
        }
        sContext.unregisterReceiver(sBroadcastReceiver);
        // Back to the sentinel, so the next getTime returns the local clock and asks for a new
        // query.
        sOffsetTime = Long.MAX_VALUE;
    }

    /**
     * 基于当前默认时间点的校准时间。在使用此方法之前请确保已经调用{init}方法
     *
     * <ul>
     * <li>如果尚未初始化，那么该方法返回与{System.currentTimeInMillis}的一致，
     * 且获取一次服务器时间进行校准
     * <li>如果已经初始化但校准未完成，那么该方法返回与{System.currentTimeInMillis}的一致
     * <li>如果已经初始化且已经完成校准，那么该方法返回{System.currentTimeMillis}加上差额后的时间
     * </ul>
     *
     * @return
     */
    public static long getTime() {
        long time;
        // Before init, sFetcher is still null, so updateTime does nothing here. Example: with an
        // offset of 5000, a local reading of 1_000_000 returns 1_005_000.
        if (!hasInit || !hasOffsetTime()) {
            updateTime();
            time = System.currentTimeMillis();
        } else {
            time = System.currentTimeMillis() + sOffsetTime;
        }
        return time;
    }

    /**
     * 如果尚未初始化则先进行初始化；如果没有查询器那么返回{System.currentTimeMillis}。
     *
     * 如果尚未获取时间则从QueryTimeable中获取服务器时间。查询可能是一次网络请求，
     * 调用此方法一定要在工作线程中调用。
     * 如果QueryTimeable实现异步化，那么可能返回和{System.currentTimeMillis}相同的时间。
     * @return
     */
    public static long getTimeSync(Context context) {
        if (!hasInit) {
            // The application context is used so a short-lived Activity is not kept in the static
            // field.
            init(context.getApplicationContext());
        }
        long time;
        if (sFetcher == null) {
            time = System.currentTimeMillis();
        } else {
            if (!hasOffsetTime()) {
                // This runs queryTime on the calling thread and waits for it, unlike updateTime,
                // which starts a task.
                resetOffsetTime(sFetcher.queryTime());
            }
            time = System.currentTimeMillis() + sOffsetTime;
        }
        return time;
    }

    private static boolean hasOffsetTime() {
        // Long.MAX_VALUE serves as "not yet calibrated"; any real difference between the two
        // clocks is far smaller.
        return sOffsetTime != Long.MAX_VALUE;
    }

    private static void resetOffsetTime(Long date) {
        // Example: server 1_000_500 and local 1_000_000 give an offset of 500. When the server is
        // behind, the offset is negative. Local time is read when this runs, so any delay after
        // the server answered makes the offset smaller by that delay.
        sOffsetTime = date - System.currentTimeMillis();
    }

    private static void registerReceiver() {
        // The filter is built and registered inside the task's call(), not during this method.
        new RegisterReceiverTask().execute();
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
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            // TIME_TICK is sent every minute, so while a fetcher is bound, the server is asked
            // again about once a minute.
            filter.addAction(Intent.ACTION_TIME_TICK);
            sContext.registerReceiver(sBroadcastReceiver, filter);
            return null;
        }
    }

    private static void bindFetcher(QueryTimeable fetcher) {
        sFetcher = fetcher;
    }

    /** 更新服务器时间，在后台任务中查询 */
    public static void updateTime() {
        // The flag is set before execute so that a call arriving while the task runs is skipped.
        if (!sIsFetching && sFetcher != null) {
            sIsFetching = true;
            new QueryTimeTask().execute();
        }
    }

    private static class QueryTimeTask extends SafeAsyncTask<Long> {
        private QueryTimeTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Long call() throws Exception {
            // Queries the fetcher bound at init. onSuccess stores the new offset, and onFinally
            // clears sIsFetching so a later updateTime can query again.
            return sFetcher.queryTime();
        }

        @Override
        protected void onSuccess(Long date) throws Exception {
            super.onSuccess(date);
            resetOffsetTime(date);
        }

        @Override
        protected void onFinally() throws RuntimeException {
            super.onFinally();
            sIsFetching = false;
        }
    }
}
