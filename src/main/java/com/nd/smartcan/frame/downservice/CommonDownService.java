/*
 * Runs as a background Android service that carries out file download orders and reports their
 * progress as broadcasts. Orders arrive as start intents and are passed to CommonDownServiceHelper
 * together with the shared task map, the handler and DataProcessOptions built on first use.
 * NetWorkMonitor changes are routed to the helper's wifi, mobile or no-network handling. The
 * service is also the download progress listener: each callback builds an intent whose action is
 * the task id taken from the remote URL and local path, updates the task's state in the map where
 * needed, and posts the intent to a handler on a background HandlerThread that broadcasts it.
 * onDestroy stops every task, drops pending messages, quits the thread and nulls the handler, so
 * later callbacks return without sending.
 */
package com.nd.smartcan.frame.downservice;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.format.Time;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;
import com.nd.smartcan.frame.util.NetWorkMonitor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 下载service
 */
public final class CommonDownService extends Service implements IDataProcessListener {
    private static final String TAG = "CommonDownService";

    /**
     * Created once in onCreate and unregistered in onDestroy.
     */
    private NetWorkMonitor.INetWorkStatusChangeListener listener;

    /**
     * Tasks keyed by the id generateTaskId builds from remote URL and local path. Each single call
     * on the map is synchronized by the wrapper.
     */
    private final Map<String, DownBean> mTaskMap = Collections.synchronizedMap(new HashMap<String, DownBean>());

    private HandlerThread mThread;

    /**
     * Handler on mThread's looper. It is null before onCreate and after onDestroy, and every
     * notify callback checks for that.
     */
    private Handler mHandler;

    /**
     * Time of the last progress broadcast and the minimum gap between two of them, both in
     * milliseconds. A gap of 0 lets every progress callback through.
     */
    private long m_CurTime = 0;
    private long m_DelayTime = 0;

    /**
     * Passed to the helper calls. The notify callbacks below declare their own local intents with
     * the same name instead of using it.
     */
    private Intent mIntent = new Intent();

    public CommonDownService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The helper is initialised before the network listener and the broadcast thread exist.
        CommonDownServiceHelper.initializeDown(this);

        if (listener == null) {
            LogHandler.w(TAG, "initialize 注册网络监听变化 可用状态");
            listener = new NetWorkMonitor.INetWorkStatusChangeListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onNetWorkChange(boolean isConn) {
                    try {
                        LogHandler.w(TAG, "触发网络变化 当前网络是" + isConn);
                        dealNetChange(isConn);
                    } catch (Exception e) {
                        Logger.w(TAG, "网络变化处理异常 " + e.getMessage());
                    }
                }
            };
        }
        NetWorkMonitor.instance().registerNetWorkStatusChangeInform(listener);

        // Broadcasts are sent from this background-priority thread, not from the main thread.
        mThread = new HandlerThread("send thread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        mThread.start();
        mHandler = new DownHanlder(mThread.getLooper());
    }

    /**
     * A null intent is ignored. Otherwise the broadcast gap is read again on each start, and an
     * intent without the extra resets it to 0.
     */
    @TargetApi(5)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            CommonDownServiceHelper.dealWithOrder(intent, mTaskMap, this, mHandler, mIntent, getDataProcessOptions());

            //获取广播间隔时间
            m_DelayTime = intent.getLongExtra(CommonDownServiceConstant.KEY_BROADCAST_TIME, 0);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Unregisters the network listener, stops and clears every task, and waits one second before
     * removing the handler and thread. Any exception is logged and super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {

            NetWorkMonitor.instance().unRegisterNetWorkStatusChangeInform(listener);
            //清除所有任务
            if (mTaskMap != null && mTaskMap.size() > 0) {
                Set<String> keys = mTaskMap.keySet();
                for (String key : keys) {
                    CommonDownServiceHelper.stopTask(mTaskMap.get(key));
                }
                mTaskMap.clear();

                Thread.sleep(1000);
            }

            if (mHandler != null) {
                // Broadcasts still queued are dropped so that none is handled after the thread
                // quits.
                mHandler.removeMessages(CommonDownServiceConstant.SEND_BROADCAST_MSG);
                mHandler = null;
            }

            if (mThread != null) {
                mThread.quit();
                mThread = null;
            }

            mIntent = null;

        } catch (Exception e) {
            Logger.w(TAG, "销毁服务出现异常，不影响功能，不用理会" + e.getMessage());
        }

        super.onDestroy();

    }

    private DataProcessOptions mDataProcessOptions;

    /**
     * Built once with the application context and shared by every order and network change.
     */
    public DataProcessOptions getDataProcessOptions() {
        if (null == mDataProcessOptions) {
            mDataProcessOptions = new DataProcessOptions.Builder()
                                                        .fileDownloader(new BaseFileDownLoader(getApplicationContext()))
                                                        .dataProcessor(new DefaultDataProcessorForDownFile())
                                                        .build();
        }

        return mDataProcessOptions;
    }

    /**
     * 处理网络变化事件
     */
    private void dealNetChange(boolean isConn) {
        try {
            if (isConn && NetWorkMonitor.instance().getCurrentType() == ConnectivityManager.TYPE_WIFI) {
                //处理无线网络
                CommonDownServiceHelper.dealWifi(mTaskMap, this, mHandler, mIntent, getDataProcessOptions());
            } else if (isConn && NetWorkMonitor.instance().getCurrentType() == ConnectivityManager.TYPE_MOBILE) {
                //处理流量
                CommonDownServiceHelper.dealMobile(mTaskMap, this, mHandler, mIntent, getDataProcessOptions());
            } else {

                //其他网络
                CommonDownServiceHelper.dealNetworkUnused(mTaskMap, mHandler, mIntent);
            }
        } catch (Exception e) {
            Logger.w(TAG, "注册网络监听变化 exception" + e.toString());
        }
    }

    @TargetApi(3)
    @Override
    public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total) {
        if (mHandler == null) {
            return;
        }

        //广播时间间隔控制
        Time time = new Time();
        time.setToNow();
        if ((time.toMillis(true) - m_CurTime) >= m_DelayTime) {
            m_CurTime = time.toMillis(true);

            Intent mIntent = new Intent();
            mIntent.setAction(CommonDownServiceHelper.generateTaskId(remoteUrl, localFilePath));
            mIntent.putExtra(CommonDownServiceConstant.BROADCAST_STRING_REMOTE_URL, remoteUrl);
            mIntent.putExtra(CommonDownServiceConstant.BROADCAST_STRING_LOCAL_PATH, localFilePath);
            mIntent.putExtra(CommonDownServiceConstant.BROADCAST_BOOL_ISDOWNFILE, isDownFile);
            mIntent.putExtra(CommonDownServiceConstant.BROADCAST_LONG_PROGRESS, progress);
            mIntent.putExtra(CommonDownServiceConstant.BROADCAST_LONG_TOTAL, total);
            mIntent.putExtra(CommonDownServiceConstant.BROADCAST_DOWNLOAD_STATUS,
                    CommonDownServiceConstant.DOWNLOAD_STATUS.DOWNLOADING);

            Message msg = mHandler.obtainMessage();
            msg.what = CommonDownServiceConstant.SEND_BROADCAST_MSG;

            msg.obj = mIntent;
            msg.sendToTarget();
        }

    }

    @Override
    public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
        if (mHandler == null) {
            return;
        }

        String key = CommonDownServiceHelper.generateTaskId(remoteUrl, localFilePath);
        Intent mIntent = new Intent();
        mIntent.setAction(key);

        if (mTaskMap.containsKey(key)) {
            DownBean down = mTaskMap.get(key);
            if (down != null) {
                if (down.getStatus() == DownBean.DOWN_STATUS.STOP) {
                    CommonDownServiceHelper.removeTask(key, mTaskMap);

                } else {
                    //自动暂停
                    down.setStatus(DownBean.DOWN_STATUS.AUTO_PAUSE);
                }
            }
        }

        mIntent.putExtra(CommonDownServiceConstant.BROADCAST_STRING_REMOTE_URL, remoteUrl);
        mIntent.putExtra(CommonDownServiceConstant.BROADCAST_STRING_LOCAL_PATH, localFilePath);
        mIntent.putExtra(CommonDownServiceConstant.BROADCAST_BOOL_ISDOWNFILE, isDownFile);
        mIntent.putExtra(CommonDownServiceConstant.BROADCAST_DOWNLOAD_STATUS,
                CommonDownServiceConstant.DOWNLOAD_STATUS.FAIL);

        Message msg = mHandler.obtainMessage();
        msg.what = CommonDownServiceConstant.SEND_BROADCAST_MSG;

        msg.obj = mIntent;
        msg.sendToTarget();

    }

    @Override
    public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
        if (mHandler == null) {
            return;
        }

        Intent mIntent = new Intent();
        mIntent.setAction(CommonDownServiceHelper.generateTaskId(remoteUrl, localFilePath));
        mIntent.putExtra(CommonDownServiceConstant.BROADCAST_STRING_REMOTE_URL, remoteUrl);
        mIntent.putExtra(CommonDownServiceConstant.BROADCAST_STRING_LOCAL_PATH, localFilePath);
        mIntent.putExtra(CommonDownServiceConstant.BROADCAST_BOOL_ISDOWNFILE, isDownFile);
        mIntent.putExtra(CommonDownServiceConstant.BROADCAST_DOWNLOAD_STATUS,
                CommonDownServiceConstant.DOWNLOAD_STATUS.BEGIN);

        Message msg = mHandler.obtainMessage();
        msg.what = CommonDownServiceConstant.SEND_BROADCAST_MSG;

        msg.obj = mIntent;
        msg.sendToTarget();

    }

    @Override
    public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
        if (mHandler == null) {
            return;
        }

        String key = CommonDownServiceHelper.generateTaskId(remoteUrl, localFilePath);
        Intent mIntent = new Intent();
        mIntent.setAction(key);

        if (mTaskMap.containsKey(key)) {
            DownBean down = mTaskMap.get(key);
            if (down != null) {
                if (down.getStatus() == DownBean.DOWN_STATUS.AUTO_PAUSE) {
                    //自动暂停的任务
                    mIntent.putExtra(CommonDownServiceConstant.BROADCAST_DOWNLOAD_STATUS,
                            CommonDownServiceConstant.DOWNLOAD_STATUS.AUTO_PAUSE);
                } else if (down.getStatus() == DownBean.DOWN_STATUS.MANUAL_PAUSE) {
                    //手动暂停的任务
                    mIntent.putExtra(CommonDownServiceConstant.BROADCAST_DOWNLOAD_STATUS,
                            CommonDownServiceConstant.DOWNLOAD_STATUS.MANUAL_PAUSE);
                } else if (down.getStatus() == DownBean.DOWN_STATUS.STOP) {
                    mIntent.putExtra(CommonDownServiceConstant.BROADCAST_DOWNLOAD_STATUS,
                            CommonDownServiceConstant.DOWNLOAD_STATUS.STOP);
                } else {
                    //正常完成的任务
                    mIntent.putExtra(CommonDownServiceConstant.BROADCAST_DOWNLOAD_STATUS,
                            CommonDownServiceConstant.DOWNLOAD_STATUS.FINISH);
                }

                //如果是正常下载结束 或者STOP停止  则将记录移除
                if (down.getStatus() == DownBean.DOWN_STATUS.DOWNING || down.getStatus() == DownBean.DOWN_STATUS.STOP) {
                    CommonDownServiceHelper.removeTask(key, mTaskMap);
                }

            }
        }

        mIntent.putExtra(CommonDownServiceConstant.BROADCAST_STRING_REMOTE_URL, remoteUrl);
        mIntent.putExtra(CommonDownServiceConstant.BROADCAST_STRING_LOCAL_PATH, localFilePath);
        mIntent.putExtra(CommonDownServiceConstant.BROADCAST_BOOL_ISDOWNFILE, isDownFile);

        Message msg = mHandler.obtainMessage();
        msg.what = CommonDownServiceConstant.SEND_BROADCAST_MSG;

        msg.obj = mIntent;
        msg.sendToTarget();

    }

    /**
     * 发送广播
     *
     */
    private final class DownHanlder extends Handler {
        public DownHanlder(Looper looper) {
            super(looper);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CommonDownServiceConstant.SEND_BROADCAST_MSG) {

                try {
                    if (msg.obj != null) {
                        if (msg.obj instanceof Intent) {
                            CommonDownService.this.sendBroadcast((Intent) msg.obj);
                        }
                    }
                } catch (Exception e) {
                    Logger.w(TAG, "发送广播失败--" + e.toString());
                }
            }

        }
    }
}
