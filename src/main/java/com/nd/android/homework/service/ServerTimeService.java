/*
 * Polls a repository for the server time on a single background thread every 120 seconds, and also
 * whenever a connectivity broadcast arrives while ServerTimeUtils reports a network. It stores the
 * first non-null result and then stops itself. onCreate injects the repository, starts the
 * schedule and registers the receiver; onDestroy shuts the executor down and unregisters the
 * receiver, so these steps stay paired. The timer and the receiver both call getServerTime, which
 * uses isServerTimeRequesting to skip new calls while a request is pending.
 */
package com.nd.android.homework.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.util.Log;

import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.AppComponentFactory;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.ServerTime;
import com.nd.android.homework.utils.ServerTimeUtils;
import com.nd.smartcan.frame.command.CommandCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ServerTimeService extends Service {
    private static final String TAG = "ServerTimeService";

    /**
     * Filled by component.inject in onCreate and null before it, so nothing may call getServerTime
     * until injection has run.
     */
    @Inject
    HomeworkRepository mHomeworkRepository;

    private ScheduledExecutorService scheduExecSingle;
    /**
     * Set just before each repository call and cleared by both callbacks; while it is true, later
     * timer ticks and network changes return without sending anything.
     */
    private boolean isServerTimeRequesting = false;

    /**
     * Runs on the executor's single thread, so scheduled requests start off the main thread.
     */
    private Runnable mServerTimeRunnable = new Runnable() {
        @Override
        public void run() {
            getServerTime();
        }
    };

    /**
     * A network loss only logs; the next 120-second poll or the next broadcast with a network
     * available retries.
     */
    private BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "--" + "网络发生变化！");
            if (ServerTimeUtils.isNetworkAvailable(getApplicationContext())) {
                Log.d(TAG, "--" + "当前网络可用，开始获取服务端时间！");
                getServerTime();
            } else {
                Log.d(TAG, "--" + "当前网络不可用！");
            }
        }
    };

    public ServerTimeService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 依赖注入
        AppComponent appComponent = AppComponentFactory.getAppComponent(this);
        HomeworkComponent component = DaggerHomeworkComponent.builder().
                appComponent(appComponent).
                build();
        // Injection must precede the schedule below, because its first run starts with zero delay
        // and reads mHomeworkRepository.
        component.inject(this);

        // 每2分钟执行一次
        scheduExecSingle = Executors.newSingleThreadScheduledExecutor();
        // With an initial delay of 0 the first fetch starts at once; with a fixed delay each 120
        // seconds counts from the end of the previous run.
        scheduExecSingle.scheduleWithFixedDelay(mServerTimeRunnable, 0, 120, TimeUnit.SECONDS);

        // 注册网络状态监听，网络状态改变时再次获取服务端时间
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy, which relies on onCreate having
        // completed.
        registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "--" + "终止定时获取服务端时间！");
        // 终止定时获取时间
        scheduExecSingle.shutdown();
        // 取消网络状态监听器
        Log.d(TAG, "--" + "移除网络状态监听！");
        unregisterReceiver(mNetworkChangeReceiver);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    public void getServerTime() {
        // An early return here keeps a second trigger from starting a duplicate call while the
        // first is outstanding.
        if (isServerTimeRequesting) {
            return;
        }

        isServerTimeRequesting = true;
        mHomeworkRepository.getServerTime(new CommandCallback<ServerTime>() {
            @Override
            public void onSuccess(ServerTime result) {
                // A null result clears isServerTimeRequesting so that the next poll or network
                // change sends a new request.
                isServerTimeRequesting = false;
                if (result != null) {
                    Log.d(TAG, "--" + "获取服务端时间成功：" + result.serverTime);

                    // 持久化时间
                    ServerTimeUtils.putCurrentServerTime(getApplicationContext(), result);
                    // 结束服务
                    Log.d(TAG, "--" + "终止获取服务端时间的Service！");
                    isServerTimeRequesting = false;
                    // stopSelf leads to onDestroy, which ends both the polling and the broadcast
                    // listener, so one successful fetch finishes the service.
                    ServerTimeService.this.stopSelf();
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.d(TAG, "--" + "获取服务端时间失败！");
                // A failure only clears the flag, so the next poll or network change makes the
                // retry.
                isServerTimeRequesting = false;
            }
        });
    }
}
