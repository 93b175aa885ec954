/*
 * Connects a one-to-one call screen to the signalling link, the TelecomLink from _SyncDocManager,
 * and to the media call manager. register attaches the screen as every UI callback and subscribes
 * an Observer to the link's call status. call and the two accept methods first open the
 * audio/video connection through VideoCompHelp. Only on success do they attach media listeners via
 * callWhenAVConnect and then dial or answer. Link status updates and call manager events are
 * passed to whichever callbacks are currently set, so clearing a callback silences that stream.
 */
package com.nd.p2pcomm.presenter.impl;

import android.content.Context;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.event.IDeviceEvent;
import com.nd.android.video.sdk.event.ITelCallEvent;
import com.nd.android.video.sdk.manager.ITelCallManager;
import com.nd.common.utils.DebugUtils;
import com.nd.common.utils.VoipToneUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.presenter.impl.StrongRemindPresenter;
import com.nd.p2pcomm.P2PFloatWindowService;
import com.nd.p2pcomm.activity.P2PCommMainActivity;
import com.nd.p2pcomm.bean.P2PCommPeerInfo;
import com.nd.p2pcomm.presenter.P2PCommContract;
import com.nd.video.VideoCompHelp;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

import java.util.Observable;
import java.util.Observer;

public class P2PCommPresenter implements P2PCommContract.IP2PCommPresenter{
    private final String TAG = "P2PCommPresenter";
    /**
     * Holds the peer of the call, created lazily by getP2PCommPeerInfo; an accept status (cmd 1)
     * writes the peer's call number into it.
     */
    private P2PCommPeerInfo p2PCommPeerInfo = null;
    protected P2PCommContract.IIMObserverUICallback iImObserverCallback;
    /**
     * Null until callWhenAVConnect runs or register finds audio/video already initialised.
     * changeMute, changeSpeaker, ctlCamera and switchCamera use it without a null check, so they
     * need one of those first.
     */
    protected ITelCallManager callManager = null;
    protected P2PCommContract.ITelCallEventUICallback iTelCallEventCallback;
    protected P2PCommContract.ITelDeviceEventUICallback iTelDeviceEventUICallback;
    protected P2PCommContract.IActivityUICallback iActivityUICallback;
    private StrongRemindPresenter mStrongRemindPresenter;
    private Context context;
    /**
     * Subscribed to the TelecomLink in register and removed in unregister. It turns each
     * CallStatusData command code into a call on the signalling callback and ignores any other
     * notification type.
     */
    private Observer observer = new Observer() {

        @Override
        public void update(Observable observable, Object data) {
            DebugUtils.logd(TAG, "Observer observer");
            if(data instanceof TelecomLink.CallStatusData){
                if(context!=null){
                    // Recorded for every CallStatusData update when a context is set, before the
                    // command code is examined.
                    AppFactoryDataAnalysis.triggerEvent(context,"vcc_voip_call","无人接听");
                }
                TelecomLink.CallStatusData callStatusData=(TelecomLink.CallStatusData) data;
                // Codes 1 to 5 lead to accept, busy, no response, disconnect and accepted-by-other
                // handling, per the log tags. Any other code falls through with no action.
                switch (callStatusData.getCmd()) {
                    case 1:
                        // The accept status carries a call number in its data. It is stored on the
                        // peer info, which is read here directly rather than through the lazy
                        // getter, so it must already be set.
                        p2PCommPeerInfo.setJusCallNumber(callStatusData.getData());
                        DebugUtils.logd(TAG, "Observer CALL_STATUS_ACCEPT");
                        if(iImObserverCallback != null) {
                            iImObserverCallback.callStatusAccept();
                        }
                        break;
                    case 2:
                        DebugUtils.logd(TAG, "Observer CALL_STATUS_BUSY");
                        if(iImObserverCallback != null) {
                            iImObserverCallback.callStatusBusy();
                        }
                        break;
                    case 3:
                        DebugUtils.logd(TAG, "Observer CALL_STATUS_NO_RSP");
                        // The reminder dialog is posted through the activity's runOnUIThread. With
                        // no activity callback set, no dialog appears, but the no-response
                        // callback still fires.
                        if(iActivityUICallback != null) {
                            iActivityUICallback.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(mStrongRemindPresenter != null) {
                                        mStrongRemindPresenter.showDialog();
                                    }
                                }
                            });
                        }
                        if(iImObserverCallback != null) {
                            iImObserverCallback.callStatusNoRsp();
                        }
                        break;
                    case 4:
                        DebugUtils.logd(TAG, "Observer CALL_STATUS_DISC");
                        if(iImObserverCallback != null) {
                            iImObserverCallback.callStatusDisc();
                        }
                        break;
                    case 5:
                        DebugUtils.logd(TAG, "Observer CALL_STATUS_ACCEPT_BY_OTHER");
                        if(iImObserverCallback != null) {
                            iImObserverCallback.callStatusRcvByOther();
                        }
                        break;
                }
            }
        }
    };
    /**
     * Passes every media-layer call event unchanged to iTelCallEventCallback. Events that arrive
     * while that callback is null, as after unregister, are dropped.
     */
    private ITelCallEvent mtcEvent = new ITelCallEvent() {
        @Override
        public void onTelCallEvent(String callId) {
            if (iTelCallEventCallback != null) {
                iTelCallEventCallback.onTelCallEvent(callId);
            }
        }

        @Override
        public void onIncomingEvent(String callId) {
            if (iTelCallEventCallback != null) {
                iTelCallEventCallback.onIncomingEvent(callId);
            }
        }

        @Override
        public void onDidTermEvent(String callId, String mediaType) {
            if (iTelCallEventCallback != null) {
                iTelCallEventCallback.onDidTermEvent(callId,mediaType);
            }
        }

        @Override
        public void onTermedEvent(String callId, int code, String mediaType) {
            if (iTelCallEventCallback != null) {
                iTelCallEventCallback.onTermedEvent(callId,code,mediaType);
            }
        }
    
        @Override
        public void onAnswerEvent(String callId) {
            if (iTelCallEventCallback != null) {
                iTelCallEventCallback.onAnswerEvent(callId);
            }
        }

        @Override
        public void onConnectEvent(String callId) {
            if (iTelCallEventCallback != null) {
                iTelCallEventCallback.onConnectEvent(callId);
            }
        }
        
        @Override
        public void onPeerMuteVideoEvent(String uid, boolean mute) {
            DebugUtils.logd(TAG, "onPeerMuteVideoEvent callId=" + uid + ";volume=" + mute);
            if (iTelCallEventCallback != null) {
                iTelCallEventCallback.onPeerMuteVideoEvent(uid, mute);
            }
        }

        @Override
        public void onNetStaChanged(boolean bVideo,int iStatus) {
            DebugUtils.logd(TAG, "onNetStaChanged bVideo=" + bVideo + ";iStatus=" + iStatus);
            if (iTelCallEventCallback != null){
                iTelCallEventCallback.onNetStaChanged(bVideo,iStatus);
            }
        }
    };

    /**
     * Passes speaker on/off changes from the call manager to the device-event callback, if one is
     * set.
     */
    private IDeviceEvent iDeviceEvent = new IDeviceEvent() {
        @Override
        public void onSpeakChangeEvent(boolean bOpen) {
            if (iTelDeviceEventUICallback != null) {
                iTelDeviceEventUICallback.onSpeakChangeEvent(bOpen);
            }
        }
    };

    public P2PCommPresenter(Context context){
        this.context=context;
        // The reminder presenter is built on the application context, not on the context passed
        // in.
        mStrongRemindPresenter = new StrongRemindPresenter(context.getApplicationContext(), 1);
    }

    /**
     * Runs once an audio/video connection exists. It hands the peer info to the floating-window
     * service, creating an empty one if none was set. It then fetches the call manager from
     * MultimediaManager and attaches the call and device listeners, which makes callManager
     * non-null for the methods below.
     */
    public void callWhenAVConnect(){
        P2PFloatWindowService.connect(context,getP2PCommPeerInfo());
        callManager = MultimediaManager.getInstance().getmTelCallManager();
        callManager.addTelCallListener(mtcEvent);
        callManager.addDeviceEventListener(iDeviceEvent);
    }

    /**
     * Must run before call or the accept methods so the callbacks and status observer are in
     * place. Otherwise their onNext finds iImObserverCallback null and does nothing.
     */
    public void register(P2PCommMainActivity activity){
        setiTelDeviceEventUICallback(activity);
        setIimObserverCallback(activity);
        setITelCallEventCallback(activity);
        setIActivityUICallback(activity);
        _SyncDocManager.instance.getTelecomLink().addCallStatusObserver(observer);
        mStrongRemindPresenter.register();
        mStrongRemindPresenter.initP2P();

        // When audio/video is already initialised, the call manager listeners are attached
        // straight away instead of waiting for callWhenAVConnect.
        if(P2PFloatWindowService.isAVInit()){
            callManager = MultimediaManager.getInstance().getmTelCallManager();
            callManager.addTelCallListener(mtcEvent);
            callManager.addDeviceEventListener(iDeviceEvent);
        }
    }

    @Override
    public void registerFloatPermission(boolean permission) {
        if(p2PCommPeerInfo != null){
            p2PCommPeerInfo.setFloatPermission(permission);
        }
    }

    /**
     * Places an outgoing call by opening the audio/video connection first. The signalling doCall
     * with the peer number and type is sent only from the connection's success callback.
     */
    public void call(final Context ctx, final int type ){
        mStrongRemindPresenter.initP2P();
        VideoCompHelp.connect(ctx, new VideoCompHelp.IConnectionListener() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(String s) {
                DebugUtils.logd(TAG, " session id = " + _SyncDocManager.instance.getTelecomLink().getSessionID());
                // Skips dialling when the link already reports a call in progress, or when
                // termCall or unregister has cleared the signalling callback. So a screen closed
                // while connecting does not start a call.
                if (!_SyncDocManager.instance.getTelecomLink().isCalling()) {
                    if (iImObserverCallback != null) {
                        callWhenAVConnect();
                        iImObserverCallback.whenCallAVConnectedStatus();
                        // If the floating-window service is not running, the page is finished
                        // instead of dialling, even though callWhenAVConnect has already attached
                        // the listeners.
                        if (P2PFloatWindowService.isAlive()) {
                            _SyncDocManager.instance.getTelecomLink().doCall(getP2PCommPeerInfo().getNumber(), type);
                            mStrongRemindPresenter.initP2P();
                        } else {
                            if (iActivityUICallback != null) {
                                iActivityUICallback.finishPage();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed connection also sends a disconnect on the signalling link before the
                // failure toast is shown.
                _SyncDocManager.instance.getTelecomLink().doDisc();
                RemindUtils.instance.showSnackToast(ctx,R.string.p2p_connect_fail);
            }
        });

    }

    /**
     * The flag picks the teardown path. true sends a disconnect on the link and calls didTerm on
     * the call manager when one exists. false plays the end-call tone and sends only the
     * disconnect.
     */
    public void termCall(boolean state){
        DebugUtils.logd(TAG, "termCall state=" + state);
        // Cleared first so that status updates caused by the disconnect are not passed back to the
        // screen.
        setIimObserverCallback(null);
        if (state) {
            _SyncDocManager.instance.getTelecomLink().doDisc();
            if (callManager != null) {
                callManager.didTerm();
            }
        }else {
            VoipToneUtils.instance.playToneEndCall(context, null);
            _SyncDocManager.instance.getTelecomLink().doDisc();
        }
    }

    /**
     * Undoes register: clears the signalling and call-event callbacks, and detaches the call
     * manager listeners if a manager was obtained. It also removes the status observer and
     * unregisters the reminder presenter.
     */
    public void unregister(){
        setIimObserverCallback(null);
        setITelCallEventCallback(null);
        if (callManager != null) {
            callManager.removeTelCallListener(mtcEvent);
            callManager.removeDeviceEventListener(iDeviceEvent);
        }
        if(observer != null) {
            _SyncDocManager.instance.getTelecomLink().deleteCallStatusObserver(observer);
        }
        mStrongRemindPresenter.unregister();
    }

    /**
     * Answers an incoming call after opening the audio/video connection, moving the UI to the
     * connecting state before the connection starts. The media type passed to answer comes from
     * isVideo, not from which accept method was used.
     */
    public void acceptAudioCall(final Context ctx) {
        if(ctx == null){
            DebugUtils.logd(TAG, "acceptAudioCall context == null");
            return;
        }
        if (iImObserverCallback != null) {
            iImObserverCallback.callStatusConnecting();
        }
        VoipToneUtils.instance.release();
        mStrongRemindPresenter.initP2P();
        VideoCompHelp.connect(ctx, new VideoCompHelp.IConnectionListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(String s) {
                if (iImObserverCallback != null) {
                    // Order matters here. callWhenAVConnect must run before callManager.answer,
                    // because it is what sets callManager. It has also created peer info by then,
                    // so isVideo reads the peer info's flag rather than the link's.
                    MultimediaManager.getInstance().getmTelCallManager().setAutoAnswer(true);
                    String sId = _SyncDocManager.instance.getTelecomLink().getSessionID();
                    _SyncDocManager.instance.getTelecomLink().doAccept();
                    mStrongRemindPresenter.initP2P();
                    String pcCallId = _SyncDocManager.instance.getTelecomLink().getLinkParameter().getPeerCallId();
                    callWhenAVConnect();
                    iImObserverCallback.whenCalleeAVConnectedStatus();
                    callManager.answer(isVideo(), pcCallId, sId);
                }
            }

            @Override
            public void onError(Throwable e) {
                _SyncDocManager.instance.getTelecomLink().doDisc();
                RemindUtils.instance.showSnackToast(ctx,R.string.p2p_connect_fail);
            }
        });
    }

    /**
     * Takes the same steps as acceptAudioCall, with the media type again decided by isVideo.
     */
    public void acceptVideoCall(final Context ctx) {
        if(ctx == null){
            DebugUtils.logd(TAG, "acceptVideoCall context == null");
            return;
        }
        if (iImObserverCallback != null) {
            iImObserverCallback.callStatusConnecting();
        }

        VoipToneUtils.instance.release();
        mStrongRemindPresenter.initP2P();
        VideoCompHelp.connect(ctx, new VideoCompHelp.IConnectionListener() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(String s) {
                if (iImObserverCallback != null) {
                    MultimediaManager.getInstance().getmTelCallManager().setAutoAnswer(true);
                    String sId = _SyncDocManager.instance.getTelecomLink().getSessionID();
                    _SyncDocManager.instance.getTelecomLink().doAccept();
                    mStrongRemindPresenter.initP2P();
                    String pcCallId = _SyncDocManager.instance.getTelecomLink().getLinkParameter().getPeerCallId();
                    callWhenAVConnect();
                    iImObserverCallback.whenCalleeAVConnectedStatus();
                    callManager.answer(isVideo(), pcCallId, sId);
                }
            }

            @Override
            public void onError(Throwable e) {
                _SyncDocManager.instance.getTelecomLink().doDisc();
                RemindUtils.instance.showSnackToast(ctx,R.string.p2p_connect_fail);
            }
        });

    }

    /**
     * Returns whatever the call manager's setMute reports; callManager must already be set.
     */
    public boolean changeMute(boolean state) {
        return callManager.setMute(state);
    }

    public boolean changeSpeaker(boolean state) {
        return callManager.setSpeaker(state);
    }

    /**
     * true opens the camera and false turns it off; the boolean result comes from the call
     * manager.
     */
    public boolean ctlCamera(boolean open) {
        return open?callManager.cameraOpen():callManager.cameraOff();
    }

    /**
     * The state argument is not used. The camera is switched only when both VoIP and audio/video
     * are initialised; otherwise the call does nothing.
     */
    @Override
    public void switchCamera(boolean state) {
        if(VideoCompHelp.isVoipInit()){
            if(P2PFloatWindowService.isAVInit()) {
                callManager.cameraSwitch();
            }
        }
    }

    /**
     * Peer info takes precedence. The link's own video flag is used only while no peer info
     * exists, which stops once getP2PCommPeerInfo or callWhenAVConnect has run.
     */
    public boolean isVideo(){
        return p2PCommPeerInfo != null ? p2PCommPeerInfo.isVideo() : _SyncDocManager.instance.getTelecomLink().isVideo();
    }

    @Override
    public void showMiniWindow() {
        if(iActivityUICallback != null){
            iActivityUICallback.showMiniWindow();
        }
    }

    @Override
    public boolean isMute() {
        // Reports false, rather than failing, before any call manager has been obtained;
        // isSpeakerOn below works the same way.
        return callManager != null?callManager.isMute():false;
    }

    @Override
    public boolean isSpeakerOn() {
        return callManager!= null?callManager.isSpeakerOn():false;
    }

    /**
     * True only when a call manager exists and reports the peer's camera as unavailable; with no
     * manager it returns false.
     */
    public boolean isRemindPeerCameraState(){
        return callManager != null && !callManager.isPeerCameraAvailable();
    }

    /**
     * Creates an empty peer info on first access, so callers never get null; setP2PCommPeerInfo
     * can replace it with a filled-in one.
     */
    public P2PCommPeerInfo getP2PCommPeerInfo() {
        if(p2PCommPeerInfo == null){
            p2PCommPeerInfo = new P2PCommPeerInfo();
        }
        return p2PCommPeerInfo;
    }

    public void setP2PCommPeerInfo(P2PCommPeerInfo p2PCommPeerInfo) {
        this.p2PCommPeerInfo = p2PCommPeerInfo;
    }

    public void setIimObserverCallback(P2PCommContract.IIMObserverUICallback iimObserverCallback){
        this.iImObserverCallback = iimObserverCallback;
    }

    public void setITelCallEventCallback(P2PCommContract.ITelCallEventUICallback iTelCallEventCallback) {
        this.iTelCallEventCallback = iTelCallEventCallback;
    }

    public void setiTelDeviceEventUICallback(P2PCommContract.ITelDeviceEventUICallback iTelDeviceEventUICallback) {
        this.iTelDeviceEventUICallback = iTelDeviceEventUICallback;
    }

    public void setIActivityUICallback(P2PCommContract.IActivityUICallback iActivityUICallback) {
        this.iActivityUICallback = iActivityUICallback;
    }

}
