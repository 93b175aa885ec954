/*
 * Declares the interfaces for a floating call window hosted by an Android Service. The two
 * callback interfaces follow the screen-side ones in P2PCommContract. Here, though, the signalling
 * status callbacks receive the full TelecomLink.CallStatusData, and they cover only busy,
 * disconnect, accept and no-response. IP2PCommServicePresenter is bound to its Service through
 * register and released with unregister. It exposes start, connect, show and dismiss for the
 * window.
 */
package com.nd.p2pcomm.presenter;

import android.app.Service;

import com.nd.android.video.call.sdk.state.TelecomLink;

public interface P2PCommServiceContract {

    interface IIMObserverFloatWindowCallback{
        void callStatusBusy(TelecomLink.CallStatusData callStatusData);

        void callStatusDisc(TelecomLink.CallStatusData callStatusData);

        void callStatusAccept(TelecomLink.CallStatusData callStatusData);

        void callStatusNoRsp(TelecomLink.CallStatusData callStatusData);
    }

    interface ITelCallEventFloatWindowCallback {
        void onTelCallEvent(String sessionID);

        void onIncomingEvent(String sessionID);

        void onDidTermEvent(String sessionID, String mediaType);

        void onTermedEvent(String sessionID, int code, String mediaType);

        void onAnswerEvent(String sessionID);

        void onConnectEvent(String sessionID);

        void onPeerMuteVideoEvent(String uid, boolean mute);

        void onNetStaChanged(boolean bVideo,int iStatus);
    }

    interface IFloatWindowPresent{
         
    }

    interface IP2PCommServicePresenter {
        //开启服务
        void start();

        //小窗口连接p2p
        void connect();

        //显示小窗口
        void show();

        //关闭小窗口
        void dismiss();

        //是否创建小窗口
        boolean isFloatShow();
        
        //服务是否已经初始化
        boolean isAlive();

        //停止服务
        void stopService();

        void register(Service service);

        void unregister();
    }

}
