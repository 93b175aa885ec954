/*
 * Listens for connectivity broadcasts and turns them into callbacks: a reconnect notice when the
 * network comes back over Wi-Fi or mobile data, and a not-available notice when there is no active
 * network. The hasConnected flag starts true and remembers the last state, so the reconnect
 * callbacks fire only on a change from disconnected to connected.
 */
package com.nd.sdf.activityui.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdf.activityui.ui.uiInterface.INetStateChangeCallback;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 网络状态改变广播接收器
 */
public class NetStateChangeReceiver extends BroadcastReceiver
{
    // 监听网络状态的回调接口
    private INetStateChangeCallback mNetStateChangeCallback;
    // 是否已连接
    private boolean hasConnected = true;

    /**
     * With a null callback, onReceive ignores every broadcast.
     */
    public NetStateChangeReceiver(INetStateChangeCallback mCallback)
    {
        mNetStateChangeCallback = mCallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (null != mNetStateChangeCallback)
        {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
            {
                // 获取手机的连接服务管理器，这里是连接管理器类
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // 获取网络信息
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                // 当前有网络
                if (null != activeNetInfo && activeNetInfo.isAvailable())
                {
                    NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                    // Wi-Fi is checked first, so when both Wi-Fi and mobile report connected only
                    // afterWifiConnected fires. Example: no network gives netIsNotAvailable and
                    // the flag becomes false; then Wi-Fi up gives afterWifiConnected and true; a
                    // repeated Wi-Fi broadcast gives no call.
                    if (wifiNetInfo != null && wifiNetInfo.isConnected())
                    {
                        // wifi网
                        if(!hasConnected)
                            mNetStateChangeCallback.afterWifiConnected();
                        hasConnected = true;
                    }
                    else if (mobileNetInfo != null && mobileNetInfo.isConnected())
                    {
                        // 上网流量
                        if(!hasConnected)
                            mNetStateChangeCallback.afterMobileConnected();
                        hasConnected = true;
                    }
                    else
                    {
                        // 既不是wifi，又不是上网流量的连接类型，也认为没网络
                        hasConnected = false;
                    }
                }
                else
                {
                    // Unlike the reconnect callbacks, this fires on every broadcast that finds no
                    // available network, not only the first.
                    mNetStateChangeCallback.netIsNotAvailable();
                    hasConnected = false;
                }
            }
        }
    }
}
