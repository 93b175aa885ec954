/*
 * Plugs audio, video and conference features into the app factory as a component. After
 * asynchronous initialization it loads the conference URLs, reads the force-remind setting, wires
 * the sync-doc core's invite, call and file-change callbacks, and registers event receivers under
 * this component's id. goPage dispatches page names to VideoCompHelp screens and analytics events,
 * while the login, logout and network callbacks keep the sync-doc manager's current user and state
 * in step with the account. Incoming app factory events are handed to ReceiveEventFactory, which
 * is set up during that asynchronous initialization.
 */
package com.nd.video;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.android.conf.sdk.comm.ICnfInviteListener;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.android.video.call.sdk.state.observer.ICallingCallback;
import com.nd.common.utils.AvatarManger;
import com.nd.common.utils.DebugUtils;
import com.nd.common.utils.VoipToneUtils;
import com.nd.conference.presenter.impl.StrongRemindPresenter;
import com.nd.filesystem.IInitSyncDocObserver_implement;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.support.permission23.PermissionCheckActivity;
import com.nd.video.receiveevent.ReceiveEventFactory;
import com.nd.video.receiveevent.impl.ReceiveEvent_OpenTabActivity;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

import java.util.Observable;
import java.util.Observer;

public class VideoComponent extends ComponentBase {

    /**
     * Config key for the force-remind switch; when the component config lacks it, forced reminders
     * are on.
     */
    private static final String PROPERTY_CONFERENCE_FORCE_REMINDS = "video_conference_force_remind";
    private static final String TAG = "VideoComponent";

    /**
     * 点对点语音
     */
    public static final String PAGE_VOICE ="voicechat";
    /**
     * 点对点视频
     */
    public static final String PAGE_VIDEO ="videochat";
    /**
     * 手机文件同步
     */
    public static final String PAGE_DOCSYNC="docsync";
    /**
     * 创建会议
     */
    public static final String PAGE_CREATE="create";
    /**
     * 加入会议
     */
    public static final String PAGE_JOIN="join";
    /**
     * 触发话单重拨
     */
    public static final String PAGE_AUTO_REDAIL="autoredail";
    /**
     * 我的音视频
     */
    public static final String PAGE_MY_CONFERENCE="my_conference";




    public static final String KEY_PEERID ="peerUid";
    public static final String KEY_CNICKNAME ="peerNickname";
    public static final String KEY_MNICKNAME ="selfNickname";
    public static final String KEY_CONVID ="convid";
    public static final String KEY_GID ="gid";
    public static final String KEY_CONFERENCEID ="conferenceId";
    /**
     * Same key string as KEY_PEERID, so both name the same map entry.
     */
    public static final String KEY_UID ="peerUid";

    @Override
    public void onInit() {
        DebugUtils.logd(TAG, "onInit");
    }

    /**
     * Reads the component's own config bean, defaulting to true when the property is absent.
     */
    private void initComponentConfigBean() {
        StrongRemindPresenter.setForceReminds(getComponentConfigBean().getPropertyBool(
                PROPERTY_CONFERENCE_FORCE_REMINDS, true)); // 强制提醒
    }

    /**
     * Registers the callbacks that turn sync-doc events into UI: a conference invite goes to
     * VideoCompHelp.calledConferenceWithUI, an incoming call goes to VideoCompHelp.called4Voip
     * with the peer's cached nickname, and any change to the file list sends a broadcast to the
     * main screen. It reads the box icon URLs from ConferenceEnvironment, so init there must
     * already have run, as afterInitByAsyn arranges.
     */
    public void initSyncCore(final Context context) {
        ICnfInviteListener cnfInviteListener = new ICnfInviteListener() {
            @Override
            public void onRcvCnfInvite(String fromUid, String fromName,
                                       int cnfid, String cnfname, String sessionid) {
                VideoCompHelp.calledConferenceWithUI(context, fromUid,
                        cnfname, cnfid, sessionid);
            }
        };
        long timeNow = System.currentTimeMillis();
        _SyncDocManager.instance.init(context, // 设置会议邀请接口
                new IInitSyncDocObserver_implement(context),
                cnfInviteListener);
        _SyncDocManager.instance.getTelecomLink().setCallingCallback(
                new ICallingCallback() {
                    @Override
                    public void rcvCalling(String myUid, String peerUid, int calltype) {
                        // 呼叫类型 2 为视频通话
                        VideoCompHelp.called4Voip(context, peerUid,
                                NameCache.instance.getUserNickName(peerUid),
                                calltype == 2);
                    }
                });

        // The current uid is set here only when a user is already logged in; otherwise
        // loginInEvent sets it later.
        if (UCManager.getInstance().getCurrentUser() != null) {
            long uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
            _SyncDocManager.instance.setCurrentUid(uid);
        }
        // 文件列表变动后，发广播到主界面。
        _SyncDocManager.instance.getSyncDocLink().addFilesModifyObserver(new Observer() {
                    public void update(Observable observable, Object data) {
                        DebugUtils.logd("ConFilesActivity", "CHAT_FILE_LIST_ACTION");
                        // Receivers tell this event apart by the CHAT_FILE_LIST_ACTION action and
                        // the value 100 under the KEY_COMMAND extra.
                        Intent brodIntent = new Intent("CHAT_FILE_LIST_ACTION");
                        brodIntent.putExtra("KEY_COMMAND", 100);
                        context.sendBroadcast(brodIntent);
                    }
                });
        // 设置盒子icon
        _SyncDocManager.instance.getConferenceLink().setBoxIconUrl(ConferenceEnvironment.getBoxIconConferenceUrl());
        _SyncDocManager.instance.getTelecomLink().setBoxIconUrl(ConferenceEnvironment.getBoxIconAudioUrl(), ConferenceEnvironment.getBoxIconVideoUrl());
        AvatarManger.instance.init(context);
        // Logs the elapsed milliseconds of the whole wiring step.
        DebugUtils.logw(TAG, "initSyncCore cost " + (System.currentTimeMillis() - timeNow));
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        Log.w(TAG, "current millis 1" + System.currentTimeMillis());
        // Order matters: the URLs must be loaded before initSyncCore reads the box icon URLs, and
        // the event receivers are registered last under this component's id; the current millis
        // logs bracket each step for timing.
        ConferenceEnvironment.init(getId());
        Log.w(TAG, "current millis 2" + System.currentTimeMillis());
        initComponentConfigBean();
        Log.w(TAG, "current millis 3" + System.currentTimeMillis());
        initSyncCore(getContext());
        Log.w(TAG, "current millis 4" + System.currentTimeMillis());
        ReceiveEventFactory.getInstance().registerEvent(getContext(),getId());
        Log.w(TAG, "current millis 5" + System.currentTimeMillis());
    }

    @Override
    public void afterInit(){
        super.afterInit();
        Log.w(TAG, "afterInit");
    }

    @Override
    protected MapScriptable receiveEvent(Context currContext, String eventName,
                                         MapScriptable eventInfo) {
        // Every incoming event goes to ReceiveEventFactory, which afterInitByAsyn registered for
        // this component.
        return ReceiveEventFactory.getInstance().onReceiveEvent(currContext, eventName, eventInfo);
    }

    /**
     * Re-emits the argument as the syncMessageGoShareFileHandler app factory event and always
     * returns null.
     */
    public MapScriptable syncMessageStart(Context c, MapScriptable arg0) {
        AppFactory.instance().triggerEvent(c,
                "syncMessageGoShareFileHandler", arg0);
        return null;
    }

    @Override
    public void onDestroy() {
        DebugUtils.logd(TAG, "onDestroy");
        VideoCompHelp.destory();
    }

    @Override
    public PageWrapper getPage(Context context, PageUri arg1) {
        return null;
    }

    /*
    * 应用工厂按照指定的格式写
    */
    @Override
    public void goPage(Context c, PageUri pageUri) {
        // When the permission check activity is started, this call returns without opening any
        // page.
        if (PermissionCheckActivity.startThisActivity(getContext())) {
            return;
        }

        if (pageUri == null || pageUri.getPageName() == null) {
            return;
        }
        String pageName = pageUri.getPageName();
        // Video and voice share goVideoPage, told apart by the boolean, and both log the entry
        // point to analytics with their own label.
        if (PAGE_VIDEO.equals(pageName)) {
            VideoCompHelp.goVideoPage(c, true, pageUri.getParam());
            AppFactoryDataAnalysis.triggerEvent(c, "vcc_conf_entrypoint", "视频");
        } else if (PAGE_VOICE.equals(pageName)) {
            VideoCompHelp.goVideoPage(c, false, pageUri.getParam());
            AppFactoryDataAnalysis.triggerEvent(c, "vcc_conf_entrypoint", "音频");
        } else if (PAGE_DOCSYNC.equals(pageName)) {
            // The page parameters are wrapped in a MapScriptable and forwarded as the share-file
            // event.
            syncMessageStart(c,new MapScriptable<>(pageUri.getParam()));
        } else if(PAGE_CREATE.equals(pageName)){
            VideoCompHelp.goCreateConferenceActivity(c,pageUri.getParam());
        }else if (PAGE_JOIN.equals(pageName)) {
            AppFactoryDataAnalysis.triggerEvent(c, "vcc_conf_entrypoint", "会议");
            // A null param map or a missing conference id reaches goJoinConference as null or "null",
            // which shows the parameter error instead of joining.
            VideoCompHelp.goJoinConference(c, pageUri.getParam() == null ? null
                    : String.valueOf(pageUri.getParam().get(KEY_CONFERENCEID)),null);
        }else if (PAGE_AUTO_REDAIL.equals(pageName)) {
            VideoCompHelp.autoRedailVoip(c, pageUri.getParam());
        }else if (PAGE_MY_CONFERENCE.equals(pageName)){
            VideoCompHelp.goMyConference(c);
        }else{
            // Unknown page names are only logged.
            DebugUtils.loges(TAG, "goPage unknow:" + pageName);
        }

    }
    /**
     * 应用跳转类似startActiviyForResult
     * 结束后返回到调用的activity OnActivityResult
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    /**
     * 登录事件回调
     *
     */
    @Override
    public void loginInEvent(MapScriptable bundle) {
        DebugUtils.logd(TAG, "loginInEvent");
        // A missing, empty or non-numeric uid gives 0, and non-positive uids leave the sync-doc
        // manager's current uid unchanged.
        long uid = getUid(bundle);
        if (uid > 0) {
            _SyncDocManager.instance.setCurrentUid(uid);
        }
        super.loginInEvent(bundle);
        // 注入tab

        ReceiveEvent_OpenTabActivity receiveEvent_openTabActivity = ReceiveEventFactory.getInstance().getReceiveEvent_OpenTabActivity();
        // When the factory has no open-tab receiver, the IM menu injection and the phone number
        // lookup are skipped.
        if(null!=receiveEvent_openTabActivity){
            receiveEvent_openTabActivity.doInjectIMMenu(getContext(), true);
            receiveEvent_openTabActivity.getMyUserTelNo();
        }
    }

    /**
     * Parses the uid from its string form, so a bundle value of the number 12345 or the string
     * "12345" both give 12345, while "abc" is swallowed and gives 0.
     */
    private long getUid(MapScriptable bundle) {
        long uid = 0;
        if (bundle != null && !bundle.isEmpty()) {
            Object uidSring = bundle.get("uid");
            if (uidSring != null) {
                try {
                    uid = Long.parseLong(uidSring.toString());
                } catch (NumberFormatException e) {
                    // do nothing
                }
            }
        }
        return uid;
    }

    /**
     * 退出登录回调
     *
     */
    @Override
    public void logOutEvent(MapScriptable bundle) {
        DebugUtils.logd(TAG, "loginOutEvent");
        super.logOutEvent(bundle);
        // The three cleanups share one try, so an exception in an earlier one skips the later ones
        // and is only logged.
        try {
            VideoCompHelp.logOutEvent(getContext());
            VoipToneUtils.instance.release();
            _SyncDocManager.instance.logout();
        } catch (Exception e) {
            DebugUtils.loges(TAG, e);
        }
    }

    /**
     * 网络变化事件回调 key :key_is_network_connection , type : Boolean
     *
     */
    @Override
    public void onNetWorkChange(MapScriptable bundle) {
        super.onNetWorkChange(bundle);
        // Only logs the connection state; values that are missing or not Boolean are ignored.
        if (bundle != null) {
            Object isNetworkConnectionObj = bundle
                    .get("key_is_network_connection");
            if (isNetworkConnectionObj != null
                    && isNetworkConnectionObj instanceof Boolean) {
                boolean isNetworkConnection = ((Boolean) isNetworkConnectionObj)
                        .booleanValue();
                DebugUtils.logd(TAG, "@onNetWorkChange is_network_connection:"
                        + isNetworkConnection);
            }
        }
    }
}
