/*
 * Fetches the version configuration for the "mobile-version" key and stores its value through
 * VersionConfigUtils. onCreate builds the repository by hand over a RemoteDataSource, without
 * dependency injection. Each start intent whose action is ACTION_CHECK_VERSION sends one request,
 * and the callback reads only the first item of the response. Intents with other actions are
 * logged and do nothing.
 */
package com.nd.android.homework.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.dto.VersionConfig;
import com.nd.android.homework.model.remote.IRemoteDataSource;
import com.nd.android.homework.model.remote.RemoteDataSource;
import com.nd.android.homework.model.remote.response.VersionConfigResponse;
import com.nd.android.homework.utils.VersionConfigUtils;
import com.nd.smartcan.frame.command.CommandCallback;

import java.util.concurrent.ScheduledExecutorService;

/**
 * 获取HTML最新版本号
 */
public class VersionService extends Service {
    private static final String TAG = "VersionService";

    /**
     * Serves as both the request key sent to the repository and the key under which the returned
     * value is stored.
     */
    public final static String PARAM_KEY = "mobile-version";
    /**
     * A start intent must carry exactly this action to trigger a request.
     */
    public final static String ACTION_CHECK_VERSION = "ACTION_CHECK_VERSION";

    private HomeworkRepository mHomeworkRepository;

    private ScheduledExecutorService scheduExecSingle;
    private boolean isServerTimeRequesting = false;

    public VersionService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IRemoteDataSource rds = new RemoteDataSource(this);
        // Built again on each onCreate, so each service instance has its own data source.
        mHomeworkRepository = new HomeworkRepository(rds);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "--" + "onStartCommand：" + intent.getAction());
        if (ACTION_CHECK_VERSION.equals(intent.getAction())) {
            mHomeworkRepository.getVersionConfigs(PARAM_KEY, new CommandCallback<VersionConfigResponse>() {
                @Override
                public void onSuccess(VersionConfigResponse result) {
                    // For a null response, null items or an empty list, only a log line is written
                    // and nothing is stored.
                    if (result == null || result.items == null || result.items.size() <= 0) {
                        Log.d(TAG, "--" + "获取不到HTML最新版本号！");
                        return;
                    }

                    // Only the first item is used; a response with three items stores
                    // items.get(0).paramValue and ignores the other two.
                    VersionConfig versionConfig = result.items.get(0);
                    if (versionConfig != null) {
                        Log.d(TAG, "--" + "获取到HTML最新版本号：" + versionConfig.toString());
                        // 持久化
                        VersionConfigUtils.putVersion(getApplicationContext(),
                                PARAM_KEY, versionConfig.paramValue);
                    } else {
                        Log.d(TAG, "--" + "获取到HTML最新版本号为空！");
                    }
                }

                @Override
                public void onFail(Exception e) {
                    Log.d(TAG, "--" + "获取HTML最新版本号失败！");
                }
            });
        }

        // START_NOT_STICKY，Service因资源不足，进程被杀，且之后也不会重启
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }
}
