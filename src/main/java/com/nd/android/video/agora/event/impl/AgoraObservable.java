/*
 * A single enum instance receives call-state signals as a Callback. Each callDelegate method first
 * passes the signal to the AgoraTelCallManager set through setAgoraObservable, then sends it to
 * the registered ITelCallEvent listeners. Registration and every pass over the listener list hold
 * the list's own lock, so a listener cannot be added or removed in the middle of a dispatch. Until
 * a manager is set, incoming, outgoing and connecting signals still reach listeners, but talking,
 * termination and peer video mute notify no one.
 */
package com.nd.android.video.agora.event.impl;

import com.nd.android.video.agora.manager.impl.AgoraTelCallManager;
import com.nd.android.video.agora.util.Callback;
import com.nd.android.video.sdk.event.ITelCallEvent;
import com.nd.android.video.util.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum AgoraObservable implements Callback {
    instance;
    private static final String TAG = "AgoraObservable";
    /**
     * Stays null until setAgoraObservable is called; every use is guarded by a null check.
     */
    private AgoraTelCallManager mCallManager;
    /**
     * The list is synchronized, but the methods still lock it explicitly so that a check-then-add
     * or a whole iteration runs as one atomic step.
     */
    private List<ITelCallEvent> mtelCallEvents = java.util.Collections.synchronizedList(new ArrayList<ITelCallEvent>());

    AgoraObservable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setAgoraObservable(AgoraTelCallManager callManager) {
        this.mCallManager = callManager;
    }

    /**
     * The contains check and the add share one lock, so a listener registered twice is stored once
     * and gets one notification per event.
     */
    public void addTelCallListener(ITelCallEvent listener) {
        synchronized (mtelCallEvents) {
            if (!this.mtelCallEvents.contains(listener)) {
                this.mtelCallEvents.add(listener);
            }
        }
    }

    public void removeTelCallListener(ITelCallEvent listener) {
        synchronized (mtelCallEvents) {
            if (this.mtelCallEvents.contains(listener)) {
                this.mtelCallEvents.remove(listener);
            }
        }
    }

    /**
     * The manager receives the channel and video flag, while listeners receive only the channel
     * id; callUser is not passed to either.
     */
    @Override
    public void callDelegateIncoming(String chanelId, boolean video, String callUser) {
        if (mCallManager != null) {
            mCallManager.callDelegateIncoming(chanelId, video);
        }
        synchronized (mtelCallEvents) {
            if (mtelCallEvents != null) {
                for (ITelCallEvent event : mtelCallEvents) {
                    if (event == null) {
                        mtelCallEvents.remove(event);
                    } else {
                        event.onIncomingEvent(chanelId);
                    }
                }
            }
        }
    }

    /**
     * Listeners learn of an outgoing call through onTelCallEvent with the channel id, while the
     * manager's call takes no arguments.
     */
    @Override
    public void callDelegateOutgoing(String chanelId) {
        if (mCallManager != null) {
            mCallManager.callDelegateOutgoing();
        }
        synchronized (mtelCallEvents) {
            if (mtelCallEvents != null) {
                for (ITelCallEvent event : mtelCallEvents) {
                    if (event == null) {
                        mtelCallEvents.remove(event);
                    } else {
                        event.onTelCallEvent(chanelId);
                    }
                }
            }
        }
    }

    /**
     * Listeners get onConnectEvent with a null argument. This is also called from
     * callDelegateTalking, so an accepted talking transition sends connect before answer.
     */
    @Override
    public void callDelegateConnecting() {
        if (mCallManager != null) {
            mCallManager.callDelegateConnecting();
        }
        synchronized (mtelCallEvents) {
            for (ITelCallEvent event : mtelCallEvents) {
                if (event == null) {
                    mtelCallEvents.remove(event);
                } else {
                    event.onConnectEvent(null);
                }
            }
        }
    }

    /**
     * The manager's boolean picks the path: false logs an error and notifies no one, and true runs
     * callDelegateConnecting and then onAnswerEvent. For example, if peerUid 42 is accepted, each
     * listener sees onConnectEvent(null) followed by onAnswerEvent(null).
     */
    @Override
    public void callDelegateTalking(int peerUid) {
        if (mCallManager != null) {
            if (!mCallManager.callDelegateTalking(peerUid)) {
                DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "callDelegateTalking status is not right");
            } else {
                callDelegateConnecting();
                synchronized (mtelCallEvents) {
                    if (mtelCallEvents != null) {
                        for (ITelCallEvent event : mtelCallEvents) {
                            if (event == null) {
                                mtelCallEvents.remove(event);
                            } else {
                                event.onAnswerEvent(null);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * The manager's result picks the listener callback: true sends onDidTermEvent(null, null) and
     * false sends onTermedEvent(null, 0, null). The result is logged before dispatch.
     */
    @Override
    public void callDelegateTermed() {
        if (mCallManager != null) {
            boolean isDidTerm = mCallManager.callDelegateTermed();
            DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "isDidTerm;"
                    + isDidTerm);
            synchronized (mtelCallEvents) {
                if (mtelCallEvents != null) {
                    for (ITelCallEvent event : mtelCallEvents) {
                        if (event == null) {
                            mtelCallEvents.remove(event);
                        }else
                        if (isDidTerm) {

                            event.onDidTermEvent(null, null);
                        } else {

                            event.onTermedEvent(null, 0, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Listeners hear of a peer video mute only when the manager's peerMuteVideo accepts this uid
     * and flag.
     */
    public void callPeerMuteVideo(String uid, boolean mute) {
        if (mCallManager != null) {
            if (mCallManager.peerMuteVideo(uid, mute)) {
                synchronized (mtelCallEvents) {
                    if (mtelCallEvents != null) {
                        for (ITelCallEvent event : mtelCallEvents) {
                            if (event == null) {
                                mtelCallEvents.remove(event);
                            } else {
                                event.onPeerMuteVideoEvent(uid, mute);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This is only forwarded to the manager; no listener is notified.
     */
    public void onJoinChannelSuccess() {
        if (mCallManager != null) {
            mCallManager.onJoinChannelSuccess();
        }
    }

}
