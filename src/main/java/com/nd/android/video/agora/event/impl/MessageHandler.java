/*
 * Receives Agora RTC engine callbacks and routes each one two ways: to the AgoraObservable
 * singleton, which drives the one-to-one call flow, and to the AgoraConfManager and its IConfEvent
 * observers for conference state. Most handlers ask the manager for a ParticipantModel and notify
 * observers only when one is returned. setAgoraConfManager must be called before the engine
 * delivers events, because the handlers use mConfManager without a null check.
 */
package com.nd.android.video.agora.event.impl;

import com.nd.android.video.agora.manager.impl.AgoraConfManager;
import com.nd.android.video.sdk.event.IConfEvent;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.android.video.util.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageHandler extends IRtcEngineEventHandler {
    private static final String TAG = "MessageHandler";
    private AgoraConfManager mConfManager;
    /**
     * Dispatch loops synchronize on this list, and add and remove take the same internal lock, so
     * registration waits until a dispatch has finished.
     */
    private List<IConfEvent> mconfEvents = java.util.Collections.synchronizedList(new ArrayList<IConfEvent>());

    public MessageHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setAgoraConfManager(AgoraConfManager confManager) {
        this.mConfManager = confManager;
    }

    /**
     * There is no duplicate check, so an observer added twice is notified twice per event, and one
     * remove drops only one occurrence.
     */
    public void addJusConfObserver(IConfEvent observer) {
        this.mconfEvents.add(observer);
    }

    public void deleteJusConfObserver(IConfEvent observer) {
        this.mconfEvents.remove(observer);
    }

    /**
     * Width, height and elapsed are ignored; observers are notified only if the manager maps the
     * uid to a model.
     */
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onFirstRemoteVideoDecoded:"
                + uid);
        ParticipantModel model = mConfManager.onFirstRemoteVideoDecoded(uid);
        if (model != null) {
            synchronized (mconfEvents) {
                for (IConfEvent event : mconfEvents) {
                    event.onFirstRemoteVideoDecoded(model);
                }
            }
        }
    }

    /**
     * The call singleton is notified of the join before the conference manager.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        DebugUtils
                .logw(DebugUtils.AGOR_SDK_ADAPTER, "onJoinChannelSuccess:" + uid);
        AgoraObservable.instance.onJoinChannelSuccess();
        mConfManager.onJoinChannelSuccess();
    }

    /**
     * A remote user joining counts as the call being answered: AgoraObservable moves to talking
     * first, then observers get onPartpJoinedEvent if the manager returns a model.
     */
    @Override
    public void onUserJoined(int uid, int elapsed) {
        DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onUserJoined:" + uid);
        AgoraObservable.instance.callDelegateTalking(uid);
        ParticipantModel model = mConfManager.onUserJoined(uid);
        if (model != null) {
            synchronized (mconfEvents) {
                for (IConfEvent event : mconfEvents) {
                    event.onPartpJoinedEvent(model);
                }
            }
        }
    }

    /**
     * Any remote user going offline ends the call, whatever the uid or reason. Observers get
     * onPartpLeaveEvent with a newly built model only when the manager's onUserOffline returns
     * true.
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onUserOffline:" + uid);

        AgoraObservable.instance.callDelegateTermed();
        if (mConfManager.onUserOffline(uid)) {

            ParticipantModel modle = mConfManager.createParticipantModel(uid);
            synchronized (mconfEvents) {
                for (IConfEvent event : mconfEvents) {
                    event.onPartpLeaveEvent(modle);
                }
            }
        }

    }

    /**
     * The uid is turned into text for the call path, so 1001 becomes "1001", while the manager
     * receives the int.
     */
    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onUserMuteVideo:" + uid
                + " muted:" + muted);
        AgoraObservable.instance.callPeerMuteVideo(String.valueOf(uid), muted);
        ParticipantModel model = mConfManager.onUserMuteVideo(uid, muted);
        if (model != null) {
            synchronized (mconfEvents) {
                for (IConfEvent event : mconfEvents) {
                    event.onPartpStatusChangedEvent(model);
                }
            }
        }
    }

    @Override
    public void onRtcStats(RtcStats stats) {

    }

    /**
     * The channel id is read from the manager before the call is terminated, and it is passed to
     * observers without a null check.
     */
    @Override
    public void onLeaveChannel(RtcStats stats) {
        String channelId = mConfManager.onLeaveChannel();
        DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onLeaveChannel:"
                + channelId);

        AgoraObservable.instance.callDelegateTermed();
        synchronized (mconfEvents) {
            for (IConfEvent event : mconfEvents) {
                event.onLeaveConfEvent(channelId);
            }
        }
    }

    @Override
    public void onError(int err) {
        DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "onError:" + err);

    }

    /**
     * Lets code outside the engine callbacks send a participant status change to every observer
     * under the list lock.
     */
    public void onPartpStatusChangedEvent(ParticipantModel modle) {
        synchronized (mconfEvents) {
            for (IConfEvent event : mconfEvents) {
                event.onPartpStatusChangedEvent(modle);
            }
        }
    }
}
