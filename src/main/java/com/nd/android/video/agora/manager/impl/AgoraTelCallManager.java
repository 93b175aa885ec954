/*
 * Adapts the Agora RtcEngine to the ITelCallManager interface for one-to-one voice and video
 * calls. A session runs init, then call or answer, which both join the channel through joinConf.
 * Callbacks such as callDelegateTalking, onJoinChannelSuccess and peerMuteVideo then advance
 * mSessState and record the peer uid, until term or uninit resets everything. Preview methods
 * create or reuse SurfaceViews through the video device, and the remote view is bound to the peer
 * uid once one is known. Speaker and mute go through the speaker device with cached flags, and
 * camera facing lives in the static AgoraMultimediaManager.sFrontCamera flag.
 */
package com.nd.android.video.agora.manager.impl;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.nd.android.video.agora.device.impl.AgoraSpeakerDevice;
import com.nd.android.video.agora.device.impl.AgoraVideoDevice;
import com.nd.android.video.agora.event.impl.AgoraObservable;
import com.nd.android.video.agora.util.AgroaUtil;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.device.ISpeakerDevice;
import com.nd.android.video.sdk.device.IVideoDevice;
import com.nd.android.video.sdk.event.IDeviceEvent;
import com.nd.android.video.sdk.event.ITelCallEvent;
import com.nd.android.video.sdk.manager.IInitListener;
import com.nd.android.video.sdk.manager.ITelCallManager;
import com.nd.android.video.util.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AgoraTelCallManager implements ITelCallManager {

    /**
     * Call states are compared by numeric order in isCalling and isTalking, so any new state must
     * be numbered to fall inside or outside those ranges on purpose.
     */
    public interface TelCallState {
        public static final int CALL_STATE_NONE = 0; // 空闲
        public static final int CALL_STATE_INCOMING = 1; // 来电中
        public static final int CALL_STATE_ANSWERING = 2; // 应答中
        public static final int CALL_STATE_CALLING = 3; // 呼叫中
        public static final int CALL_STATE_OUTGOING = 4; // 正在接通中
        public static final int CALL_STATE_CONNECTING = 6; // 已连接
        public static final int CALL_STATE_TALKING = 7; // 通话中
        public static final int CALL_STATE_PAUSED = 8;
    }

    private String mChannelId = null;
    private boolean mIsVideo = false;
    private int mSessState = TelCallState.CALL_STATE_NONE;
    private boolean mIsMute = false; // public API 返回值使用
    private boolean mIsSpkOn = true; // public API 返回值使用
    /**
     * Agora uid of the remote party, or -1 while no peer has been reported; remotePreview binds
     * nothing while it is negative.
     */
    private int mPeerUid = -1;
    private boolean mIsCameraAvailable = true;
    private boolean mIsFrontCamera = true;
    /**
     * Set only by didTerm and cleared by init, so callDelegateTermed can report whether the call
     * was ended through didTerm.
     */
    private boolean mIsDidTerm = false;
    private RtcEngine mRtcEngine;
    private IInitListener mInitListener;

    private ISpeakerDevice mSpeakerDev;
    private IVideoDevice mVideoDevice;
    /**
     * Compound operations and iteration also lock on this list, because the synchronized wrapper
     * alone does not make contains-then-add or a for-each loop atomic.
     */
    private List<IDeviceEvent> mDeviceEvents = Collections
            .synchronizedList(new ArrayList<IDeviceEvent>());
    public SurfaceView mLocalSurfaceView;
    public SurfaceView mRemoteSurfaceView;
    private boolean mPeerMuteVideo = false;
    /**
     * Becomes true once setupRemoteVideo succeeds, either at once or in the delayed retry, and is
     * reset by term.
     */
    private boolean mRemotePreview = false;

    public AgoraTelCallManager(RtcEngine RtcEngine) {
        super();
        this.mRtcEngine = RtcEngine;
        mSpeakerDev = new AgoraSpeakerDevice(RtcEngine,this);
        mVideoDevice = new AgoraVideoDevice(RtcEngine);
        // Hands this instance to the shared AgoraObservable, which also holds the call listeners
        // added through addTelCallListener.
        AgoraObservable.instance.setAgoraObservable(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init(boolean video, IInitListener listener) {
        DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "video type:" + video);
        mInitListener = listener;
        // The profile value is passed to the engine unchanged.
        mRtcEngine.setVideoProfile(31, false);
        mIsVideo = video;
        // Voice calls start with the speaker off and video calls with it on, before
        // onJoinChannelSuccess reconsiders it.
        mIsSpkOn = mIsVideo;
        mIsDidTerm = false;
        mRtcEngine.setPreferHeadset(true);
        if (mIsVideo) {
            int code = mRtcEngine.enableVideo();
            if (code < 0) {
                DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "enableVideo Fail");
                // A failed enableVideo is reported to the listener as FAIL, but the method still
                // goes on to configure the streams and devices.
                mInitListener.result(IInitListener.Result.FAIL, "enableVideo Fail");
            }
            mRtcEngine.muteLocalVideoStream(false);
            mRtcEngine.muteLocalAudioStream(false);
            mRtcEngine.muteAllRemoteVideoStreams(false);
            // cameraSwitch flips sFrontCamera, so after a successful switch the flag is written
            // back to false and still records the back-camera choice.
            if(!AgoraMultimediaManager.sFrontCamera){
                if (cameraSwitch()) {
                    AgoraMultimediaManager.sFrontCamera = false;
                }
            }
        } else {
            mRtcEngine.disableVideo();
            mRtcEngine.muteLocalVideoStream(true);
            mRtcEngine.muteLocalAudioStream(false);
            mRtcEngine.muteAllRemoteVideoStreams(true);
        }

        // The speaker device is set up for every call, while the video device is set up only for
        // video calls; uninit must get the same video flag to undo this.
        mSpeakerDev.initDevice(MultimediaManager.getInstance().getContext());
        if (video) {
            mVideoDevice.initDevice(MultimediaManager.getInstance()
                    .getContext());
        }
    }

    @Override
    public void uninit(boolean video) {
        // term runs first, so the conference is left and views are dropped before flags and
        // devices are reset.
        term();
        mIsVideo = false;
        mIsMute = false;
        mIsSpkOn = true;
        mIsFrontCamera = true;
        mIsCameraAvailable = true;
        mPeerMuteVideo = false;
        mSpeakerDev.uninitDevice();
        if (video) {
            mVideoDevice.uninitDevice();
        }
    }

    @Override
    public void addDeviceEventListener(IDeviceEvent event) {
        // Duplicate listeners are ignored, so each listener receives a given speaker event once.
        synchronized (mDeviceEvents) {
            if (!mDeviceEvents.contains(event))
                mDeviceEvents.add(event);
        }
    }

    @Override
    public void removeDeviceEventListener(IDeviceEvent event) {
        synchronized (mDeviceEvents) {
            if (mDeviceEvents.contains(event))
                mDeviceEvents.remove(event);
        }
    }

    @Override
    public void addTelCallListener(ITelCallEvent event) {
        AgoraObservable.instance.addTelCallListener(event);
    }

    @Override
    public void removeTelCallListener(ITelCallEvent event) {
        AgoraObservable.instance.removeTelCallListener(event);
    }

    @Override
    public boolean call(String peeruid, String peerphone,
                        String peerdisplayName, boolean type, String channelId) {
        boolean res = true;
        // An empty or null channel id returns false and leaves the session state untouched.
        if(TextUtils.isEmpty(channelId)){
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER,"call when channelId is isEmpty");
            res = false;
        }else {
            mChannelId = channelId;
            mSessState = TelCallState.CALL_STATE_CALLING;
            // The observable is told about the outgoing call before the join, so listeners see it
            // even when joinConf then fails.
            AgoraObservable.instance.callDelegateOutgoing(mChannelId);
            res = joinConf();
        }
        return res;
    }

    @Override
    public boolean term() {
        // The engine is left through the conference manager, then the local state, init listener
        // and both surface views are cleared, so the next preview call creates fresh views.
        MultimediaManager.getInstance().getmConfManager().leaveConf();
        mSessState = TelCallState.CALL_STATE_NONE;
        mInitListener = null;
        mLocalSurfaceView = null;
        mRemoteSurfaceView = null;
        mPeerMuteVideo = false;
        mRemotePreview = false;
        return true;
    }

    @Override
    public boolean didTerm() {
        // Marks the termination as coming from here, so the later callDelegateTermed returns true.
        mIsDidTerm = true;
        return term();
    }

    @Override
    public void setAutoAnswer(boolean enable) {
    }

    @Override
    public boolean answer(boolean type, String peerid, String channelId) {
        boolean ret = false;
        if(TextUtils.isEmpty(channelId)){
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER,"answer when channelId is isEmpty");
            ret = false;
        }else {
            mChannelId = channelId;
            // The incoming delegate gets the channel and media type; the state then moves to
            // ANSWERING before the join.
            AgoraObservable.instance.callDelegateIncoming(mChannelId, type, null);
            mSessState = TelCallState.CALL_STATE_ANSWERING;
            ret = joinConf();
        }
        return ret;
    }

    @Override
    public boolean switchMode(boolean mode) {
        boolean ret = true;
        // Switching to voice mutes only video streams and leaves local audio as it was. The result
        // is true in both branches.
        if (mode) {
            mRtcEngine.enableVideo();
            mRtcEngine.muteLocalVideoStream(false);
            mRtcEngine.muteLocalAudioStream(false);
            mRtcEngine.muteAllRemoteVideoStreams(false);
        } else {
            mRtcEngine.disableVideo();
            mRtcEngine.muteLocalVideoStream(true);
            mRtcEngine.muteAllRemoteVideoStreams(true);
        }
        return ret;
    }

    @Override
    public void remotePreview(ViewGroup group,
                              android.view.ViewGroup.LayoutParams smallWinLayoutParams,
                              int zOrder, boolean mediaOverlay) {
        if(group == null){
            throw new IllegalArgumentException();
        }
        DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "remotePreview:" + group.getId());
        // Reuses the remote SurfaceView if one exists, detached from its old parent, or else
        // creates a full-size one.
        SurfaceView sv = setVideoPlayWnd(null, false);
        if (mediaOverlay) {
            sv.setZOrderOnTop(true);
            sv.setZOrderMediaOverlay(true);
        } else {
            sv.setZOrderOnTop(false);
            sv.setZOrderMediaOverlay(false);
        }
        remotePreview(sv, 0);
        // A positive zOrder is used as the child index in the group; otherwise the view goes in at
        // index 0, under its siblings.
        if (zOrder > 0) {
            group.addView(sv, zOrder, smallWinLayoutParams);
        } else {
            group.addView(sv, 0, smallWinLayoutParams);// 添加到第一个,保证托底
        }
        sv.requestLayout();
    }

    @Override
    public void remotePreview(final SurfaceView sfview, int zOrder) {
        DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "remotePreview begin");
        if(sfview == null){
            throw new IllegalArgumentException();
        }
        // The view is stored even when no peer is known yet, so peerMuteVideo can still change its
        // visibility later.
        mRemoteSurfaceView = sfview;
        int sucCode = 1;
        if (mPeerUid < 0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER,
                    "remotePreview when peerUid<0");
        } else {
            mRtcEngine.enableVideo();
            // The canvas takes the view, the value 1 and the peer uid; the retry below builds it
            // the same way.
            int code = mRtcEngine.setupRemoteVideo(new VideoCanvas(sfview,
                    sucCode, mPeerUid));
            if (code < 0) {
                DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "remotePreview fail");
                // retry once after a short delay
                Handler handler = new Handler(Looper.getMainLooper());
                // One retry runs on the main looper after 500 ms. If it also fails, mRemotePreview
                // stays false and only the view is invalidated.
                handler.postDelayed(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        int code = mRtcEngine.setupRemoteVideo(new VideoCanvas(
                                sfview, 1, mPeerUid));
                        if (code >= 0) {
                            mRemotePreview = true;
                            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER,
                                    "remotePreview success");
                        }
                        sfview.invalidate();
                    }
                }, 500);
            } else {
                mRemotePreview = true;
                DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "remotePreview success");
            }
        }
    }

    @Override
    public boolean switchToConference() {
        return true;
    }

    @Override
    public void localPreview(SurfaceView sfview, int zOrder) {
        // Storing the view lets cameraOff and cameraOpen toggle its visibility.
        mLocalSurfaceView = sfview;
        mVideoDevice.localPreview(sfview, zOrder);
    }

    @Override
    public void setCallModel(int model) {
    }

    @Override
    public void localPreview(ViewGroup group,
                             android.view.ViewGroup.LayoutParams smallWinLayoutParams,
                             int zOrder, boolean mediaOverlay) {
        if(group == null){
            throw new IllegalArgumentException();
        }
        DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "localPreview:" + group.getId());
        SurfaceView sv = setVideoPlayWnd(null, true);
        if (mediaOverlay) {
            sv.setZOrderOnTop(true);
            sv.setZOrderMediaOverlay(true);
        } else {
            sv.setZOrderOnTop(false);
            sv.setZOrderMediaOverlay(false);
        }
        localPreview(sv, 0);
        if (zOrder > 0) {
            group.addView(sv, zOrder, smallWinLayoutParams);
        } else {
            group.addView(sv, 0, smallWinLayoutParams);// 添加到第一个,保证托底
        }
        sv.requestLayout();
    }

    private boolean equalsParms(ViewGroup.LayoutParams lp1,
                                ViewGroup.LayoutParams lp2) {
        if (lp1 == null || lp2 == null) {
            return false;
        }
        // Only width and height are compared, so layout params of different classes or margins
        // count as equal when their sizes match; a null on either side gives false.
        return lp1.height == lp2.height && lp1.width == lp2.width;
    }

    public SurfaceView setVideoPlayWnd(
            android.view.ViewGroup.LayoutParams smallWinLayoutParams,
            boolean preview) {
        // -1 is MATCH_PARENT, so newly created views fill their parent in both directions.
        RelativeLayout.LayoutParams mLargeParam = new RelativeLayout.LayoutParams(
                -1, -1);
        if (preview) {
            if (mLocalSurfaceView != null) {
                // The existing view is detached from its parent first, because ViewGroup.addView
                // rejects a child that already has a parent.
                ViewParent viewParent = mLocalSurfaceView.getParent();
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(mLocalSurfaceView);
                }
                DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER,
                        "mLocalSurfaceView already exit");
            } else {
                DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER,
                        "mLocalSurfaceView is null");
                mLocalSurfaceView = mVideoDevice.setVideoPlayWnd(mLargeParam,
                        preview);
            }
            return mLocalSurfaceView;
        } else {
            if (mRemoteSurfaceView != null) {
                ViewParent viewParent = mRemoteSurfaceView.getParent();
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(mRemoteSurfaceView);
                }
                DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER,
                        "mRemoteSurfaceView already exit");
            } else {
                DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER,
                        "mRemoteSurfaceView is null");
                mRemoteSurfaceView = mVideoDevice.setVideoPlayWnd(mLargeParam,
                        preview);
            }
            return mRemoteSurfaceView;
        }

    }

    @Override
    public boolean cameraOff() {
        // Relies on localPreview having set mLocalSurfaceView, since on success the view is hidden
        // with GONE.
        boolean ret = mVideoDevice.stopDevice();
        if (ret) {
            mIsCameraAvailable = false;
            mLocalSurfaceView.setVisibility(View.GONE);
        }
        return ret;
    }

    @Override
    public boolean cameraOpen() {
        // On success the local view is shown again and isCameraAvailable reports true.
        boolean ret = mVideoDevice.startDevice();
        if (ret) {
            mIsCameraAvailable = true;
            mLocalSurfaceView.setVisibility(View.VISIBLE);
        }
        return ret;
    }

    @Override
    public boolean cameraSwitch() {
        boolean ret = false;
        if (mVideoDevice.switchDevice()) {
            // Both the shared static flag and the instance flag are flipped only when the device
            // switch succeeds; isFrontCamera reads the static one.
            AgoraMultimediaManager.sFrontCamera = !AgoraMultimediaManager.sFrontCamera;
            if (mIsFrontCamera) {
                mIsFrontCamera = false;
            } else {
                mIsFrontCamera = true;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public int getVolume() {
        int ret = 0;
        AudioManager audioMgr = (AudioManager) MultimediaManager.getInstance()
                .getContext().getSystemService(Context.AUDIO_SERVICE);
        // Returns the current voice-call stream volume, or 0 when the audio service is
        // unavailable.
        if (audioMgr != null) {
            audioMgr.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            int cur = audioMgr.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            ret = cur;
        }
        return ret;
    }

    @Override
    public void setVolume(int volume) {
        AudioManager ams = (AudioManager) MultimediaManager.getInstance()
                .getContext().getSystemService(Context.AUDIO_SERVICE);
        if (ams != null) {
            // Flags 0 sets the voice-call volume without showing the system volume UI.
            ams.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0);
        }
    }

    @Override
    public boolean isMute() {
        return mIsMute;
    }

    @Override
    public boolean isSpeakerOn() {
        return mIsSpkOn;
    }

    @Override
    public boolean isFrontCamera() {
        return AgoraMultimediaManager.sFrontCamera;
    }

    @Override
    public boolean isCameraAvailable() {
        return mIsCameraAvailable;
    }

    @Override
    public boolean isPeerCameraAvailable() {
        // Reflects the last mute report for the peer uid from peerMuteVideo, and is reset by
        // uninit and term.
        return !mPeerMuteVideo;
    }

    @Override
    public int[] shrinkPreview(boolean big, int locationx, int locationy) {
        return null;
    }

    @Override
    public boolean setMute(boolean state) {
        // The cached flag is updated before the device call, so isMute reports the requested state
        // even if the device returns false.
        mIsMute = state;
        return mSpeakerDev.setMute(state);
    }

    @Override
    public boolean setSpeaker(boolean state) {
        boolean ret = true;
        mIsSpkOn = state;
        ret = mSpeakerDev.setSpeaker(state);
        // The engine's actual speakerphone state is read back after the request so mIsSpkOn
        // matches the hardware rather than the request.
        boolean reSpkOn = mRtcEngine.isSpeakerphoneEnabled();
        if (ret) {
            // If the device call succeeds but the engine disagrees, for example state true while
            // the engine still reports false, then mIsSpkOn becomes false, listeners are notified
            // and false is returned.
            if(state != reSpkOn){
                if ((mRtcEngine.isSpeakerphoneEnabled())) {
                    mIsSpkOn = true;
                } else {
                    mIsSpkOn = false;
                }
                speakChangeNotify();
                ret = false;
            }

        } else {
            // When the device call fails, the cached flag is still synced to the engine without
            // notifying listeners.
            if (reSpkOn) {
                mIsSpkOn = true;
            } else {
                mIsSpkOn = false;
            }
        }
        return ret;
    }

    // 以下是供底层回调的接口
    public void callDelegateIncoming(String channelId, boolean isVideo) {
        mChannelId = channelId;
        mSessState = TelCallState.CALL_STATE_INCOMING;
    }

    /**
     * Clears the channel, peer uid and state, and returns whether the call ended through didTerm.
     */
    public boolean callDelegateTermed() {
        mChannelId = null;
        mPeerUid = -1;
        mSessState = TelCallState.CALL_STATE_NONE;
        return mIsDidTerm;
    }

    public void callDelegateConnecting() {
        mSessState = TelCallState.CALL_STATE_CONNECTING;
    }

    public void onJoinChannelSuccess(){
        // Only acts while a call is in progress, that is in states INCOMING through PAUSED.
        if(isCalling()){
            boolean isSpeak = true;
            AudioManager mAudioManager = (AudioManager)MultimediaManager.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
            // A wired headset keeps the speaker off even on video calls.
            if( mAudioManager.isWiredHeadsetOn()){
                isSpeak = false;
            }
            Handler handler = new Handler(Looper.getMainLooper());
            final boolean finalIsSpeak = isSpeak;
            // After 1000 ms on the main looper, the speaker is turned on only for a video call
            // without a headset. The extra notify means listeners may get two events when
            // setSpeaker has already notified on a mismatch.
            handler.postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    if (finalIsSpeak && mIsVideo) {
                        setSpeaker(true);
                    } else {
                        DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "set speak off");
                        setSpeaker(false);
                    }
                    speakChangeNotify();
                }
            }, 1000);
        }
    }

    /**
     * Sends the cached mIsSpkOn to every registered device listener while holding the list lock.
     */
    public void speakChangeNotify(){
        synchronized (mDeviceEvents) {
            for (IDeviceEvent e : mDeviceEvents) {
                e.onSpeakChangeEvent(mIsSpkOn);
                DebugUtils
                        .loge(DebugUtils.AGOR_SDK_ADAPTER, "speakChangeNotify");
            }
        }
    }

    /**
     * The peer uid is accepted only during a call; outside one the uid is dropped and false is
     * returned.
     */
    public boolean callDelegateTalking(int uid) {
        boolean ret = true;

        if (!isCalling()) {
            ret = false;
        } else {
            mPeerUid = uid;
            mSessState = TelCallState.CALL_STATE_TALKING;
        }

        return ret;
    }

    public boolean peerMuteVideo(String uid, boolean mute) {
        boolean ret = true;

        // Reports from our own uid, or arriving outside a call, are ignored and return false.
        if (!isCalling() || AgroaUtil.isMyOwn(uid)) {
            ret = false;
        } else {
            // The uid string is matched against the stored int, so mPeerUid 1234 matches "1234";
            // other uids are ignored but still return true.
            if(String.valueOf(mPeerUid).equals(uid)){
                DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "mute:" + mute);
                mPeerMuteVideo = mute;
                Handler handler = new Handler(Looper.getMainLooper());
                // Visibility is changed on the main looper because this callback can arrive from
                // another thread; if mRemoteSurfaceView is not set by then, nothing is changed.
                handler.post(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        SurfaceView remoteView = mRemoteSurfaceView;
                        if (remoteView == null) {
                            return;
                        }
                        if (mPeerMuteVideo) {
                            remoteView.setVisibility(View.INVISIBLE);
                        } else {
                            remoteView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

        }
        return ret;
    }

    /**
     * Moves to OUTGOING, state 4, which still counts as calling but not as talking.
     */
    public void callDelegateOutgoing() {
        mSessState = TelCallState.CALL_STATE_OUTGOING;
    }

    @Override
    public boolean isCalling() {
        // True for states 1 through 8, so INCOMING, ANSWERING, CALLING, OUTGOING, CONNECTING,
        // TALKING and PAUSED all count.
        return mSessState > TelCallState.CALL_STATE_NONE
                && mSessState <= TelCallState.CALL_STATE_PAUSED;
    }

    @Override
    public boolean isTalking() {
        // True only from CONNECTING (6) through PAUSED (8); for example an OUTGOING call at 4 is
        // calling but not talking.
        return mSessState >= TelCallState.CALL_STATE_CONNECTING
                && mSessState <= TelCallState.CALL_STATE_PAUSED;
    }

    private boolean joinConf() {
        boolean ret = false;
        String mUid = MultimediaManager.getInstance().getUserId();
        // The app user id is converted to an Agora uid; a negative result skips the join and
        // returns false.
        int uid = AgroaUtil.getAgoraUserId(mUid);
        if (uid < 0) {
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER,
                    "p2p join Uid is invalidate:" + uid);
        } else {
            // Joins mChannelId with the converted uid; a negative code counts as failure.
            int code = mRtcEngine.joinChannel("YOUR_AGORA_APP_ID", mChannelId,
                    "", uid);
            DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "joinConf:" + code);
            if (code < 0) {
                // On a failed join, the mute, speaker and camera flags go back to their defaults,
                // but mSessState keeps the value set by call or answer.
                mIsMute = false;
                mIsSpkOn = true;
                mIsFrontCamera = true;
                mIsCameraAvailable = true;
            } else {
                ret = true;
            }
        }
        return ret;
    }
}
