/*
 * Static entry points of the video component that start the audio/video engine, join, re-enter and
 * leave conferences, and place or answer point-to-point calls. Two process-wide flags coordinate
 * the engine: sEngineConnecting is held while initEngine runs, and sConferenceInit is set once
 * init and login have succeeded. Every join or connect goes through initEngine first. It answers
 * immediately when the engine is ready and refuses a second start while one is running. The busy
 * checks combine these flags with the telecom link's calling state and the conference manager, and
 * logOutEvent and destory clear sConferenceInit and shut the engine down once.
 */
package com.nd.video;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.manager.IConfManager;
import com.nd.android.video.sdk.manager.IInitListener;
import com.nd.common.utils.DebugUtils;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.ConferenceBus;
import com.nd.conference.JusTalkManager;
import com.nd.conference.activity.CalleeActivity;
import com.nd.conference.activity.CreateConferenceActivity;
import com.nd.conference.activity.MainConferenceActivity;
import com.nd.conference.activity.MyConferenceActivity;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.ConferenceAllInfo;
import com.nd.p2pcomm.P2PFloatWindowService;
import com.nd.p2pcomm.activity.P2PCommMainActivity;
import com.nd.p2pcomm.bean.P2PCommPeerInfo;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Entry points of the video component: it brings up the audio/video engine once, joins and
 * leaves conferences, and starts point-to-point calls.
 */
public class VideoCompHelp {

    private static final String TAG = "VideoCompHelp";

    /** Set while the engine is being initialised, so an incoming call is answered busy. */
    private static final AtomicBoolean sEngineConnecting = new AtomicBoolean(false);

    /** Set once the engine has been initialised; conferences and calls share it. */
    private static final AtomicBoolean sConferenceInit = new AtomicBoolean(false);

    /** The result of goJoinConference: joined (and the conference screen opened), or not. */
    public interface onJoinListener {
        /**
         * Every return path of goJoinConference ends in one call to onComplete or onCancel.
         */
        void onComplete();

        void onCancel();
    }

    private VideoCompHelp() {
    }

    /** The result of connect: the engine is ready (onNext with the user's uid, then onCompleted), or not. */
    public interface IConnectionListener {
        void onCompleted();

        /**
         * connect calls this with the uid from the sync-doc link and then calls onCompleted, both
         * on the main thread.
         */
        void onNext(String uid);

        void onError(Throwable e);
    }

    public static boolean isEngineConnecting() {
        return sEngineConnecting.get();
    }

    public static boolean isConferenceInit() {
        return sConferenceInit.get();
    }

    /** Whether the engine is ready for point-to-point calls. */
    public static boolean isVoipInit() {
        // Reads the same flag as isConferenceInit, because calls and conferences share one engine.
        return sConferenceInit.get();
    }

    /**
     * 准备音视频引擎（必要时初始化并登录），结果在主线程回调
     */
    public static void connect(Context context, final IConnectionListener listener) {
        // initEngine may answer on the calling thread or from the SDK callback. Scheduling onto
        // the main-thread worker makes every listener callback run on the main thread. On failure,
        // obj (a message or the SDK's value) is folded into the exception text.
        initEngine(context, new IInitListener() {
            @Override
            public void result(final Result result, final Object obj) {
                AndroidSchedulers.mainThread().createWorker().schedule(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        if (result == Result.OK) {
                            listener.onNext(_SyncDocManager.instance.getSyncDocLink().getCurrentUid());
                            listener.onCompleted();
                        } else {
                            listener.onError(new IllegalStateException("engine init failed: " + obj));
                        }
                    }
                });
            }
        });
    }

    /**
     * 关闭会议小窗
     */
    public static void cancelPopLittleWin(Context context) {
        JusTalkManager.instance.stopFloatWindow(context);
    }

    /**
     * 退出当前会议：关闭会议界面（界面退出时通知服务端并离开会议），界面已不在时直接离开音视频会议
     */
    public static void exitConference(Context context) {
        DebugUtils.logd(TAG, "exitConference");
        // The broadcast asks an open conference screen to close; the engine leave below covers the
        // case where no screen receives it.
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .sendBroadcast(new Intent(MainConferenceActivity.ACTION_BC_CLOSED_CONFERENCE));
        // The manager is queried only once the engine is initialised, and a null manager is
        // skipped.
        if (sConferenceInit.get()) {
            IConfManager confManager = MultimediaManager.getInstance().getmConfManager();
            if (confManager != null && confManager.isInConference()) {
                confManager.leaveConf();
            }
        }
        JusTalkManager.instance.sendConfDuring(ConferenceBus.getLocalConfId());
        cancelPopLittleWin(context);
    }

    /**
     * 加入会议：先初始化音视频引擎，再加入服务端会议和音视频会议，成功后打开会议界面
     *
     * @param listener may be null
     */
    public static void goJoinConference(final Context context, final String cid, final onJoinListener listener) {
        // Example: a cid of "" or "null" shows the parameter error and ends in onCancel without
        // touching the engine.
        if (TextUtils.isEmpty(cid) || "null".equals(cid)) {
            DebugUtils.loges(TAG, "goJoinConference cid is empty");
            RemindUtils.instance.showMessage(context, R.string.conf_callee_parm_error);
            cancel(listener);
            return;
        }
        // A running point-to-point call blocks joining, and the user sees the busy message.
        if (_SyncDocManager.instance.getTelecomLink().isCalling()) {
            DebugUtils.loges(TAG, "goJoinConference while in a call");
            RemindUtils.instance.showMessage(context, R.string.conf_callee_user_busy);
            cancel(listener);
            return;
        }
        Conference current = _SyncDocManager.instance.getConferenceManager().getCurConference();
        // sConferenceInit is checked before getmConfManager, so the manager is queried only after
        // init. All four conditions together mean the user is already in this very conference, so
        // no rejoin happens.
        if (current != null && cid.equals(current.getConference_id())
                && sConferenceInit.get() && MultimediaManager.getInstance().getmConfManager().isInConference()) {
            // 已在该会议中，回到会议界面
            if (JusTalkManager.instance.isFloatMode()) {
                JusTalkManager.instance.backToMeeting(context);
            } else {
                Intent intent = new Intent(context, MainConferenceActivity.class);
                // REORDER_TO_FRONT brings an existing conference screen forward instead of
                // stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            }
            complete(listener);
            return;
        }
        // Any engine failure, including another init already in progress, shows the login-failure
        // message and cancels.
        initEngine(context, new IInitListener() {
            @Override
            public void result(Result result, Object obj) {
                if (result != Result.OK) {
                    RemindUtils.instance.showMessage(context, R.string.conf_common_sdk_login_fail);
                    cancel(listener);
                    return;
                }
                joinConference(context, cid, listener);
            }
        });
    }

    private static void joinConference(final Context context, final String cid, final onJoinListener listener) {
        // first() keeps only the first result, so onNext runs at most once, and an empty stream
        // ends in onError with NoSuchElementException. observeOn makes the screen start and the
        // messages run on the main thread.
        new ConferenceBus().joinConference(context, cid)
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ConferenceAllInfo>() {
                    // Nothing to do here, because success is handled in onNext.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtils.loges(TAG, "joinConference " + cid + " failed: " + e);
                        Conference joined = _SyncDocManager.instance.getConferenceManager().getCurConference();
                        // If the server side recorded the join but the engine is not in the
                        // conference, the server membership is withdrawn so the two sides agree.
                        if (joined != null && cid.equals(joined.getConference_id())
                                && !MultimediaManager.getInstance().getmConfManager().isInConference()) {
                            // 服务端已加入但音视频会议失败，退出服务端会议
                            _SyncDocManager.instance.getConferenceManager().outConference(cid, null);
                        }
                        RemindUtils.instance.showMessage(context, R.string.conf_conf_error);
                        cancel(listener);
                    }

                    @Override
                    public void onNext(ConferenceAllInfo conferenceAllInfo) {
                        Intent intent = new Intent(context, MainConferenceActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The conference screen reads the joined conference's full info from this
                        // extra key.
                        intent.putExtra("conferenceall", conferenceAllInfo);
                        context.startActivity(intent);
                        complete(listener);
                    }
                });
    }

    /**
     * 发起点对点通话并打开通话界面
     */
    public static void callVoipWithUI(Context context, String peerUid, String selfName, String peerName, boolean isVideo) {
        // An empty peer returns silently, with no message and no call started.
        if (TextUtils.isEmpty(peerUid)) {
            DebugUtils.loges(TAG, "callVoipWithUI peerUid is empty");
            return;
        }
        if (_SyncDocManager.instance.getTelecomLink().isCalling()) {
            DebugUtils.loges(TAG, "callVoipWithUI while in a call");
            RemindUtils.instance.showMessage(context, R.string.conf_callee_user_busy);
            return;
        }
        DebugUtils.logd(TAG, "callVoipWithUI " + selfName + " -> " + peerName + " video=" + isVideo);
        P2PCommPeerInfo info = new P2PCommPeerInfo();
        info.setNumber(peerUid);
        info.setPeerName(peerName);
        info.setVideo(isVideo);
        // Marks this as the caller side; called4Voip builds the same info with caller false for
        // incoming calls.
        info.setCaller(true);
        // The call screen closes itself unless the call service is alive, so it starts first.
        P2PFloatWindowService.start(context, info);
        P2PCommMainActivity.startThisActivity(context, null, info);
    }

    /**
     * 会议中成员呼叫通知：本人是主叫时发起呼叫，被叫端的来电由呼叫信令带来
     */
    public static void callWithoutUI(String dstUid, String selfName, String peerName, boolean isVideo, String srcUid) {
        String self = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
        // Only the member whose uid equals srcUid places the call. Everyone else, including the
        // case where no current uid is known, returns and waits for the incoming call.
        if (self == null || !self.equals(srcUid)) {
            DebugUtils.logd(TAG, "callWithoutUI: callee side, waiting for the call");
            return;
        }
        // The engine's stored context is used because this method receives none from its caller;
        // without it nothing is started.
        Context context = MultimediaManager.getInstance().getContext();
        if (context == null) {
            DebugUtils.loges(TAG, "callWithoutUI: engine has no context");
            return;
        }
        callVoipWithUI(context, dstUid, selfName, peerName, isVideo);
    }

    /**
     * 初始化音视频引擎并登录当前用户，已初始化时直接返回成功
     */
    private static void initEngine(Context context, final IInitListener listener) {
        // Fast path: the answer is given synchronously on the caller's thread.
        if (sConferenceInit.get()) {
            listener.result(IInitListener.Result.OK, null);
            return;
        }
        // compareAndSet lets exactly one caller start init; a second caller during init fails at
        // once rather than waiting for the first.
        if (!sEngineConnecting.compareAndSet(false, true)) {
            listener.result(IInitListener.Result.FAIL, "engine is connecting");
            return;
        }
        MultimediaManager.getInstance().initSDK(context.getApplicationContext(), new IInitListener() {
            @Override
            public void result(Result result, Object obj) {
                if (result == Result.OK) {
                    // The engine user is the same uid that connect reports to its listener.
                    String uid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
                    MultimediaManager.getInstance().login(uid, "");
                    // Conference device init is asynchronous and its failure is only logged;
                    // sConferenceInit is set regardless, so joins proceed.
                    MultimediaManager.getInstance().getmConfManager().init(new IInitListener() {
                        @Override
                        public void result(Result result, Object obj) {
                            if (result != Result.OK) {
                                DebugUtils.loges(TAG, "conference device init: " + obj);
                            }
                        }
                    });
                    // Set before sEngineConnecting is cleared, so a caller arriving in between
                    // sees the engine as ready rather than starting a second init.
                    sConferenceInit.set(true);
                }
                // Cleared on failure too, so a later call can retry init.
                sEngineConnecting.set(false);
                listener.result(result, obj);
            }
        });
    }

    /**
     * 是否可以进入创建会议界面：当前不在会议中
     */
    public static boolean admitAccessConfPage(Context context) {
        // Before init no conference can be active, so access is allowed.
        if (!sConferenceInit.get()) {
            return true;
        }
        IConfManager confManager = MultimediaManager.getInstance().getmConfManager();
        return confManager == null || !confManager.isInConference();
    }

    /**
     * 收到会议邀请：空闲时打开被叫界面，通话中或会议中不打扰
     */
    public static void calledConferenceWithUI(Context context, String fromUid, String confName, int confId, String sessionId) {
        // While the user is busy, the invitation is dropped after logging, with no screen and no
        // message.
        if (_SyncDocManager.instance.getTelecomLink().isCalling() || !admitAccessConfPage(context)) {
            DebugUtils.loges(TAG, "calledConferenceWithUI: busy, invitation of " + fromUid + " to " + confId + " ignored");
            return;
        }
        CalleeActivity.startCalleeActivity(context, fromUid, confName, confId, sessionId);
    }

    /**
     * 收到点对点来电：打开来电界面；引擎正在初始化或会议中时挂断（忙）
     */
    public static void called4Voip(Context context, String peerUid, String peerName, boolean isVideo) {
        // While the engine is starting or a conference is active, the incoming call is refused by
        // hanging it up through the telecom link.
        if (sEngineConnecting.get() || !admitAccessConfPage(context)) {
            DebugUtils.loges(TAG, "called4Voip: busy, call of " + peerUid + " refused");
            _SyncDocManager.instance.getTelecomLink().doDisc();
            return;
        }
        P2PCommPeerInfo info = new P2PCommPeerInfo();
        info.setNumber(peerUid);
        info.setPeerName(peerName);
        info.setVideo(isVideo);
        info.setCaller(false);
        P2PFloatWindowService.start(context, info);
        P2PCommMainActivity.startThisActivity(context, null, info);
    }

    /**
     * 页面 videochat / voicechat：呼叫 peerUid
     */
    public static void goVideoPage(Context context, boolean isVideo, Map<String, String> param) {
        if (param == null) {
            DebugUtils.loges(TAG, "goVideoPage without parameters");
            return;
        }
        // Mapping: KEY_PEERID is the peer uid, KEY_MNICKNAME the user's own name and KEY_CNICKNAME
        // the peer's name. A missing key gives null, and a null peer stops at callVoipWithUI's
        // empty check.
        callVoipWithUI(context, param.get(VideoComponent.KEY_PEERID), param.get(VideoComponent.KEY_MNICKNAME),
                param.get(VideoComponent.KEY_CNICKNAME), isVideo);
    }

    /**
     * 页面 create：打开创建会议界面，会话、群和对方的 id 随之带入
     */
    public static void goCreateConferenceActivity(Context context, Map<String, String> param) {
        // Refused while a conference is active, with the finish-conference message.
        if (!admitAccessConfPage(context)) {
            RemindUtils.instance.showMessage(context, R.string.conf_createconference_untile_finish_conference);
            return;
        }
        Intent intent = new Intent(context, CreateConferenceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without parameters the screen still opens, just with no ids.
        if (param != null) {
            intent.putExtra(CreateConferenceActivity.CONFERENCE_ID, param.get(VideoComponent.KEY_CONVID));
            intent.putExtra(CreateConferenceActivity.CONFERENCE_GID, param.get(VideoComponent.KEY_GID));
            intent.putExtra(CreateConferenceActivity.CONFERENCE_PID, param.get(VideoComponent.KEY_PEERID));
        }
        context.startActivity(intent);
    }

    /**
     * 页面 autoredail（话单消息的链接 uid1、uid2、isVideo）：回拨话单中的另一方
     */
    public static void autoRedailVoip(Context context, Map<String, String> param) {
        if (param == null) {
            return;
        }
        String uid1 = param.get("uid1");
        String uid2 = param.get("uid2");
        String self = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
        // Picks the uid that is not the current user. Example: with self "a", uid1 "a" and uid2
        // "b" give "b"; uid1 "b" and uid2 "a" also give "b"; an unknown self gives uid1.
        String peer = self != null && self.equals(uid1) ? uid2 : uid1;
        // Equal uids (a record with oneself) or a missing peer end here.
        if (TextUtils.isEmpty(peer) || peer.equals(self)) {
            DebugUtils.loges(TAG, "autoRedailVoip: no peer in " + param);
            return;
        }
        // Only the exact string "1" means video; anything else, including a missing value, places
        // a voice call.
        boolean isVideo = "1".equals(param.get("isVideo"));
        callVoipWithUI(context, peer, NameCache.instance.getUserNickName(self), NameCache.instance.getUserNickName(peer), isVideo);
    }

    /**
     * 页面 my_conference：我的会议列表
     */
    public static void goMyConference(Context context) {
        Intent intent = new Intent(context, MyConferenceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 退出登录：离开会议、挂断通话、注销音视频引擎
     */
    public static void logOutEvent(Context context) {
        if (_SyncDocManager.instance.getTelecomLink().isCalling()) {
            _SyncDocManager.instance.getTelecomLink().doDisc();
        }
        P2PFloatWindowService.destroy(context);
        // Must run before the flag is cleared below, because exitConference leaves the engine
        // conference only while sConferenceInit is true.
        exitConference(context);
        // getAndSet logs out only if the engine was ready, so repeated logouts do nothing more.
        if (sConferenceInit.getAndSet(false)) {
            MultimediaManager.getInstance().loginout();
        }
    }

    /**
     * 组件销毁：离开会议并释放音视频引擎
     */
    public static void destory() {
        // The same one-shot guard: the first call tears down and later calls do nothing. Unlike
        // logOutEvent, it sends no close broadcast and also uninitialises the SDK.
        if (sConferenceInit.getAndSet(false)) {
            IConfManager confManager = MultimediaManager.getInstance().getmConfManager();
            if (confManager != null && confManager.isInConference()) {
                confManager.leaveConf();
            }
            MultimediaManager.getInstance().loginout();
            MultimediaManager.getInstance().uninitSDK();
        }
    }

    /**
     * Null-safe helpers, so callers may pass no listener.
     */
    private static void complete(onJoinListener listener) {
        if (listener != null) {
            listener.onComplete();
        }
    }

    private static void cancel(onJoinListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
