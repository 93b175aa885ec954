package com.nd.p2pcomm.fragment;

import com.nd.common.utils.DebugUtils;
import com.nd.p2pcomm.presenter.P2PCommContract;

/**
 * Base of the screens shown while a call is connected (audio or video): besides the link status
 * of P2PCommBaseFragment it receives the call engine's events. Once the call ends, its controls
 * are greyed out; a speaker change from the device updates the speaker control.
 */
public abstract class P2PCallMainBaseFragment extends P2PCommBaseFragment implements P2PCommContract.ITelCallEventUICallback {

    private static final String TAG = "P2PCallMainBaseFragment";

    /**
     * Events with no UI reaction are only logged; subclasses override the ones they show.
     */
    @Override
    public void onTelCallEvent(String callId) {
        DebugUtils.logd(TAG, "onTelCallEvent callId=" + callId);
    }

    @Override
    public void onIncomingEvent(String callId) {
        DebugUtils.logd(TAG, "onIncomingEvent callId=" + callId);
    }

    @Override
    public void onDidTermEvent(String callId, String pcReason) {
        DebugUtils.logd(TAG, "onDidTermEvent callId=" + callId + " reason=" + pcReason);
        // Either end report greys out the controls, so no button acts on an ended call.
        setAllWidgetEnabled(false);
    }

    @Override
    public void onTermedEvent(String callId, int code, String pcReason) {
        DebugUtils.logd(TAG, "onTermedEvent callId=" + callId + " code=" + code + " reason=" + pcReason);
        setAllWidgetEnabled(false);
    }

    @Override
    public void onAnswerEvent(String callId) {
        DebugUtils.logd(TAG, "onAnswerEvent callId=" + callId);
    }

    @Override
    public void onConnectEvent(String callId) {
        DebugUtils.logd(TAG, "onConnectEvent callId=" + callId);
    }

    @Override
    public void onPeerMuteVideoEvent(String uid, boolean mute) {
        DebugUtils.logd(TAG, "onPeerMuteVideoEvent uid=" + uid + " mute=" + mute);
    }

    @Override
    public void onNetStaChanged(boolean bVideo, int iStatus) {
        DebugUtils.logd(TAG, "onNetStaChanged video=" + bVideo + " status=" + iStatus);
    }

    /**
     * The speaker was switched by the device (for example a headset was plugged in).
     */
    public void onSpeakChangeEvent(boolean bOpen) {
        initSpeakStatus(bOpen, false);
    }
}
