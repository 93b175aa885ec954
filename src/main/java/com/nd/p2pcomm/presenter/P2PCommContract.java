/*
 * Defines the contract between a one-to-one call screen and its presenter. The screen drives the
 * presenter through IP2PCommPresenter to place, accept and end calls, and to switch the camera,
 * mute and speaker. The presenter reports back through the callback interfaces. These are split
 * into signalling status changes, media call events, speaker device changes and UI-thread work. In
 * the presenter shown, register hands one activity to all four callback roles.
 */
package com.nd.p2pcomm.presenter;

import android.content.Context;

import com.nd.p2pcomm.activity.P2PCommMainActivity;

public interface P2PCommContract {
    interface IP2PCommPresenter {
        void registerFloatPermission(boolean state);
        void register(P2PCommMainActivity activity);

        /**
         * callType is passed unchanged to the signalling link's doCall as the call type, once the
         * audio/video connection is up.
         */
        void call(Context context, int callType);

        void termCall(boolean bConnect);

        void unregister();

        void acceptAudioCall(Context context);

        void acceptVideoCall(Context context);

        void showMiniWindow();

        boolean ctlCamera(boolean state);

        void switchCamera(boolean state);

        boolean changeMute(boolean tag);

        boolean changeSpeaker(boolean state);

        boolean isVideo();

        boolean isMute();

        boolean isSpeakerOn();

        boolean isRemindPeerCameraState();
    }

    interface ITelCallEventUICallback {
        void onTelCallEvent(String strCallID);

        void onIncomingEvent(String strCallID);

        void onDidTermEvent(String strCallID, String pcReason);

        void onTermedEvent(String strCallID, int iErrorCode, String pcReason);

        void onAnswerEvent(String strCallID);

        void onConnectEvent(String strCallID);

        void onPeerMuteVideoEvent(String uid, boolean mute);

        void onNetStaChanged(boolean bVideo,int iStatus);
    }

    interface IIMObserverUICallback{
        //when call ,callCallBack
        void whenCallAVConnectedStatus();
        //when call ,CallStatusAccept
        void callStatusAccept();
        //when call ，CallStatusBusy
        void callStatusBusy();
        //when call ，CallStatusNoRsp
        void callStatusNoRsp();
        ///when call ，CallStatusDisc
        void callStatusDisc();
        //when call ，CallStatus be receive
        void callStatusRcvByOther();
        //when callee AV connect ，acceptCallCallBack
        void whenCalleeAVConnectedStatus();
        //change status when CallStatusConnecting
        void callStatusConnecting();
    }

    interface ITelDeviceEventUICallback {
        void onSpeakChangeEvent(boolean b);
    }

    /**
     * Lets the presenter post work to the main thread, such as showing the no-answer reminder
     * dialog, and close or minimise the screen.
     */
    interface IActivityUICallback{
        void runOnUIThread(Runnable r);
        void finishPage();
        void showMiniWindow();
    }
}
