/*
 * Runs the signalling state machine for one-to-one audio and video calls. Incoming commands, user
 * actions (call, accept, hang up), timeouts and media-connection callbacks all go to the current
 * TelecomState object. changeLinkState swaps that object and starts the timeout that belongs to
 * the new state. onReceiveMsg filters incoming JSON by supported command, by sender and by session
 * before it dispatches. Outgoing signalling is serialized with Gson and posted as an app event.
 * When a call ends, sendBoxMessage posts an HTML summary box and updates the call record.
 */
package com.nd.android.video.call.sdk.state;

import android.content.Context;

import com.google.gson.Gson;
import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.video.call.sdk.state.bean.TeleP2PBaseMsg;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgFactory;
import com.nd.android.video.call.sdk.state.bean.TelecomMsgType;
import com.nd.android.video.call.sdk.state.net.P2PHeartbeatManager;
import com.nd.android.video.call.sdk.state.observer.ICallingCallback;
import com.nd.common.utils.DebugUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

public class TelecomLink {

    public static final String TAG = "TelecomLink";

    //接受取消呼叫的界面回调
    public static final int CALL_STATUS_NONE = -1;
    /**
     * Outcome codes carried by CallStatusData. CALL_STATUS_NONE (-1) means there is no outcome.
     */
    public static final int CALL_STATUS_ACCEPT = 1;
    public static final int CALL_STATUS_BUSY = 2;
    public static final int CALL_STATUS_NO_RSP = 3;
    public static final int CALL_STATUS_DISC = 4;
    public static final int CALL_STATUS_ACCEPT_BY_OTHER = 5;

    //发送的业务事件
    private static final String EVENT_SEND_BOX_MSG_PERSONAL = "send_box_message";
    /**
     * Event that carries every signalling message sent through the private sendMsg. The two
     * private events are used for box messages and for the synchronous server-time query.
     */
    public static final String EVENT_SEND_SYNCDOC_MSG_PERSONAL ="send_customIMMessage_personal";
    private static final String EVENT_QUERY_IM_SERVER_TIME = "query_im_server_time";

    //多端
    public enum Device{
        /**
         * Only android is used, and only through its ordinal (1), which sendBoxMessage passes as
         * the device to updateCallPara. Reordering these values changes the number that is sent.
         */
        pc,android,ios,web
    };

    //呼叫结束后消息框类型
    public enum VideoTYPE{
        /**
         * getMsgBody maps each value to summary text and getReason maps it to a numeric code.
         * CALL_NONE has neither, so getMsgBody returns null for it and no box is sent.
         */
        CALLER_CANCEL,
        CALLEE_CANCEL,
        CALLEE_REFUSE,
        CALLEE_NO_RSP,
        CALLEE_BUSY,
        CALL_NO_CONNECT,
        CALL_DATA_CONNECT_FAILED,
        CALL_CMP,
        CALL_NONE
    }

    /**
     * changeLinkState maps each value to one state object. CALLING, WAITINGACCEPT, RINGING and
     * WAITINGCOMM also start a timeout of 15, 45, 45 and 15 seconds.
     */
    public enum LinkStatus{
        IDLE,
        CALLING,
        WAITINGACCEPT,
        RINGING,
        WAITINGCOMM,
        CALLED,
    }

    //信令连接信息
    private TeleLinkParameter linkParameter = null;
    /**
     * Filled once by initMsgSet in the constructor. Any command that is not in this set makes
     * onReceiveMsg return false.
     */
    private HashSet<String> supportMsgSet = new HashSet<String>();

    /**
     * One instance per state, built once and reused for the life of the link. curState always
     * points at one of them, which is why isCalling can compare references against idleState. The
     * link starts in the idle state.
     */
    private TelecomState idleState = new IdleState(this);
    private TelecomState callingState  = new CallingState(this);
    private TelecomState waitingAcceptState  = new WaitingAcceptState(this);
    private TelecomState ringingState  = new RingingState(this);
    private TelecomState waitingCommState  = new WaitingCommState(this);
    private TelecomState calledState = new CalledState(this);
    private TelecomState curState = idleState;

    //呼叫界面通知其他uid的接口
    private ICallingCallback callingCallback;


    /**
     * Shared by the four timeouts and handed to the heartbeat manager. clearLinkInfo replaces it
     * because a cancelled java.util.Timer cannot schedule further tasks.
     */
    private Timer timer;
    private Context context;

    private String currentUid;
    private P2PHeartbeatManager p2PHeartbeatManager;

    /**
     * Each field holds its pending task so that the matching stop method can cancel it.
     */
    private TimerTask callingTimer;
    private TimerTask acceptNtfTimer;
    private TimerTask waitingCommTimer;
    private TimerTask ringingTimer;

    public TelecomLink(Context context) {
        timer = new Timer();
        this.context = context;
        initMsgSet();

    }

    //呼叫框的图标
    private String boxAudioIconUrl;
    private String boxVideoIconUrl;

    /**
     * getMsgBody uses these as the box image. A null URL becomes an empty src attribute.
     */
    public void setBoxIconUrl(String boxAudioIconUrl, String boxVideoIconUrl) {
        this.boxAudioIconUrl = boxAudioIconUrl;
        this.boxVideoIconUrl = boxVideoIconUrl;
    }

    /**
     * Builds the HTML box that summarises an ended call. The text is chosen by type, using string
     * resources or built-in Chinese text when context is null. The same text and the same redial
     * link appear on both the box and its button.
     */
    private String getMsgBody(Context context, VideoTYPE type, String fromUID, String toUID, boolean isVideo,
                   long duration){
        DebugUtils.logd(TAG, type.toString());
        String text;
        switch (type){
            case CALL_NO_CONNECT:
                text = context == null ? "呼叫无应答" : context.getString(R.string.im_call_no_connect);
                break;
            case CALLEE_BUSY:
                text = context == null ? "被叫繁忙" : context.getString(R.string.im_callee_busy);
                break;
            case CALLEE_NO_RSP:
                text = context == null ? "呼叫无响应" : context.getString(R.string.im_callee_no_rsp);
                break;
            case CALLEE_REFUSE:
                text = context == null ? "呼叫被拒绝" : context.getString(R.string.im_callee_refuse);
                break;
            case CALLEE_CANCEL:
            case CALL_DATA_CONNECT_FAILED:
                text = context == null ? "呼叫未接听" : context.getString(R.string.im_callee_cancel);
                break;
            case CALLER_CANCEL:
                text = context == null ? "呼叫已取消" : context.getString(R.string.im_call_cancel);
                break;
            case CALL_CMP:
                // Duration is in seconds and is shown as mm:ss. For example, 125 gives minute 2
                // and second 5, which formats as "02:05".
                long minute = duration/60;
                long second = duration%60;
                if(isVideo){
                    text = String.format(Locale.getDefault(), context == null ? "视频时长    %02d:%02d" : context.getString(R.string.im_video_time), minute, second);
                }else {
                    text = String.format(Locale.getDefault(), context == null ? "通话时长    %02d:%02d" : context.getString(R.string.im_connection_time), minute, second);
                }
                break;

            default:
                DebugUtils.loges(TAG, "getMsgBody type is unknow");
                return null;
        }

        // Locale.US keeps the isVideo digit ASCII. The ampersands are written as &amp; because the
        // link sits inside an HTML attribute. uid1 is the sender and uid2 the recipient.
        String dataHref = String.format(Locale.US, "cmp://com.nd.social.videoconference/autoredail?uid1=%s&amp;uid2=%s&amp;isVideo=%d", fromUID, toUID, isVideo ? 1:0);
        StringBuilder result = new StringBuilder();
        result.append("<box data-summary=\"");
        result.append(text);
        result.append("\"  style=\"background-color:#f5f5f5\" data-href=\"");
        result.append(dataHref);
        result.append("\">");

        result.append("<div class=\"row\">");
        result.append("<div class=\"col-1\"><img src=\"");
        if (isVideo) {
            result.append(boxVideoIconUrl == null ? "" : boxVideoIconUrl);
        } else {
            result.append(boxAudioIconUrl == null ? "" : boxAudioIconUrl);
        }
        result.append("\" class=\"img-square\" mime=\"png\" width=\"50px\" height=\"50px\"/></div>");


        result.append("<div class=\"col-5\"><span style=\"font-size:1.2em\">");
        result.append(text +"    ");
        result.append("</span><button class=\"btn-default\" style=\"font-size:1.2em\" data-href=\"");
        result.append(dataHref);
        result.append("\">");
        result.append(context == null ? "呼叫" : context.getString(R.string.im_call));

        result.append("</button>");

        result.append("</div>");

        result.append("</div>");
        result.append("</box>");

        return result.toString();

    }

    /**
     * java.util.Observable only notifies observers once its changed flag is set, so this override
     * sets the flag before every notification. Without it, notifyCallStatus would reach nobody.
     */
    private Observable callStatusObservale = new Observable() {
        @Override
        public void notifyObservers(Object data) {
            setChanged();
            super.notifyObservers(data);
        }

    };

    public void addCallStatusObserver(Observer observer) {
        callStatusObservale.addObserver(observer);
    }

    public void deleteCallStatusObserver(Observer observer) {
        callStatusObservale.deleteObserver(observer);
    }

    /**
     * Delivers the status to all observers registered on callStatusObservale.
     */
    void notifyCallStatus(CallStatusData callStatusData) {
        callStatusObservale.notifyObservers(callStatusData);
    }

    /**
     * Command code and string payload, handed unchanged to call-status observers.
     */
    public static class CallStatusData {
        private int cmd;
        private String data;

        public CallStatusData(int cmd, String data) {
            this.cmd = cmd;
            this.data = data;
        }

        public int getCmd() {
            return cmd;
        }

        public String getData() {
            return data;
        }

    }


    /**
     * Fires after 15 s. The expiry is posted through _SyncDocManager.instance.execute rather than
     * running on the Timer thread.
     */
    void startCallingTimer() {
        callingTimer = new TimerTask() {
            @Override
            public void run() {
                _SyncDocManager.instance.execute(new Runnable() {
                    @Override
                    public void run() {
                        DebugUtils.logd(TAG, "startCallingTimer time out");
                        CallingTimerOut();
                    }

                });
            }
        };
        timer.schedule(callingTimer, 15000);
    }

    /**
     * Cancels the task and nulls the field, so calling stop again does nothing.
     */
    void stopCallingTimer() {
        if (callingTimer != null) {
            callingTimer.cancel();
            callingTimer = null;
        }
    }


    /**
     * Fires after 45 s. Unlike the calling and ringing timeouts, the expiry runs directly on the
     * Timer thread.
     */
    void startAcceptNtfTimer() {
        acceptNtfTimer = new TimerTask() {
            @Override
            public void run() {
               DebugUtils.logd(TAG, "startAcceptNtfTimer time out");
                AcceptNtfTimerOut();
            }
        };
        timer.schedule(acceptNtfTimer, 45000);
    }

    void stopAcceptNtfTimer() {
        if (acceptNtfTimer != null) {
            acceptNtfTimer.cancel();
            acceptNtfTimer = null;
        }
    }

    /**
     * Fires after 15 s on the Timer thread, the same way as the accept-notification timeout.
     */
    void startWaitingCommTimer() {
        waitingCommTimer = new TimerTask() {
            @Override
            public void run() {
                DebugUtils.logd(TAG, "startWaitingCommTimer time out");
                WaitingCommTimerOut();
            }
        };
        timer.schedule(waitingCommTimer, 15000);
    }

    void stopWaitingCommTimer() {
        if (waitingCommTimer != null) {
            waitingCommTimer.cancel();
            waitingCommTimer = null;
        }
    }

    /**
     * Fires after 45 s. Like the calling timeout, the expiry is posted through _SyncDocManager.
     */
    void starRingingTimer() {
        ringingTimer = new TimerTask() {
            @Override
            public void run() {
                _SyncDocManager.instance.execute(new Runnable() {
                    @Override
                    public void run() {
                        RingingTimerOut();
                    }

                });
            }
        };
        timer.schedule(ringingTimer, 45000);
    }

    void stopRingingTimer() {
        if (ringingTimer != null) {
            ringingTimer.cancel();
            ringingTimer = null;
        }
    }

    public void setCallingCallback(ICallingCallback callingCallback) {
        this.callingCallback = callingCallback;
    }


    /**
     * Passes an incoming call on to the registered callback. If no callback is set, the call is
     * dropped silently.
     */
    void notifyCalling(String mySelf, String fromUID, int ver) {
        if (callingCallback != null) {
            callingCallback.rcvCalling(mySelf, fromUID, ver);
        }
    }


    /**
     * field.get(null) reads static fields only. An instance field throws NullPointerException and
     * a field it cannot access throws IllegalAccessException; both are logged and skipped. Static
     * fields that are not Strings are ignored.
     */
    private void initMsgSet(){
        for (Field field : TelecomMsgType.class.getDeclaredFields()){
            try {
                Object obj = field.get(null);
                if(obj instanceof String){
                    supportMsgSet.add((String) obj);
                }

            } catch (IllegalAccessException e) {
                DebugUtils.loges(TAG, e);
            }catch (NullPointerException e) {
                DebugUtils.loges(TAG, e);
            }
        }

    }

    /**
     * Only the caller runs heartbeats. linkParameter must already be set, because it is
     * dereferenced without a null check. The manager is created lazily once and reused, and it
     * receives this link and the shared timer.
     */
    public void createHeartbeats() {
        if(linkParameter.isCaller()) {
            if(p2PHeartbeatManager == null){
                p2PHeartbeatManager = new P2PHeartbeatManager();
            }
            p2PHeartbeatManager.createHeartbeats(this, timer);
        }

    }

    /**
     * Like createHeartbeats, it requires linkParameter. It does nothing if no manager has been
     * created yet.
     */
    public void finishHeartbeats(){
        if(linkParameter.isCaller()) {
            if(p2PHeartbeatManager != null) {
                p2PHeartbeatManager.finishHeartbeats(getLinkParameter());
            }
        }
    }

    /**
     * Synchronized together with isCalling. The timeout is started before curState changes. CALLED
     * starts no timer; it stamps the start time that the call duration is measured from.
     */
    public synchronized void changeLinkState(LinkStatus status){
        DebugUtils.logd(TAG, "状态机处于："+ status.toString());
        switch (status){
            case IDLE:
                curState = idleState;
                break;
            case CALLING:
                startCallingTimer();
                curState = callingState;
                break;
            case WAITINGACCEPT:
                startAcceptNtfTimer();
                curState = waitingAcceptState;
                break;
            case RINGING:
                starRingingTimer();
                curState = ringingState;
                break;
            case WAITINGCOMM:
                startWaitingCommTimer();
                curState = waitingCommState;
                break;
            case CALLED:
                if(linkParameter!=null){
                    linkParameter.setStartMs(System.currentTimeMillis());
                }
                curState = calledState;
                break;
            default:
                DebugUtils.loges(TAG, "changeLinkState error status:" + status);
                break;
        }

    }
    /**
     * 客户端是否处于通话状态
     * @return true if calling
     */
    public synchronized boolean isCalling(){
        // Any state other than idle counts as busy, including the ringing and waiting states.
        return curState!=idleState;
    }

    public String getCurrentUid() {
        return currentUid;
    }

    public void setCurrentUid(String currentUid) {
        this.currentUid = currentUid;
        // The factory receives the same uid.
        TelecomMsgFactory.setSelfUid(currentUid);
    }

    /**
     * 接收各类信令
     * @param cmd 协议名
     * @param msg 信令内容
     * @return cmd 不在支持的信令列表中时返回 false
     */
    public boolean onReceiveMsg(String cmd, String msg){
        // Only a command outside the supported set returns false. A null command, a malformed
        // message, an echo of our own message and a session mismatch are all consumed silently and
        // return true.
        boolean bSupport = true;
        if(cmd == null) {
            DebugUtils.loges(TAG, "onReceiveMsg cmd is null");
            return bSupport;
        }
        if(!supportMsgSet.contains(cmd)){
            bSupport = false;
            return bSupport;
        }
        TeleP2PBaseMsg teleMsg = TelecomMsgFactory.createMsg(cmd, msg);
        // The factory result is null, or the sender has no uid, so the message is logged and
        // discarded.
        if(teleMsg== null || teleMsg.getFrom().getUid() ==null){
            DebugUtils.loges(TAG, "onReceiveMsg 接收到错误格式的消息:" + msg);
            return bSupport;
        }

        // Only the sender type 1 counts as our own echo. A message from the same uid with another
        // type continues to the checks below.
        if(teleMsg.getFrom().getUid().equals(currentUid) && teleMsg.getFrom().getType()==1){
            DebugUtils.loges(TAG, "onReceiveMsg 接收到自己发送的包后丢弃");
            return bSupport;
        }

        // Session filtering applies only while a link is set. With no link, a message from any
        // session is accepted, which lets a new call request through.
        if(linkParameter != null && !linkParameter.getSessionid().equals(teleMsg.getSessionid())){
            DebugUtils.loges(TAG, "onReceiveMsg sessionid 不一致");
            return bSupport;
        }

        // A command name must appear both in TelecomMsgType, to pass the set check, and in this
        // switch. A supported name that is missing here is only logged.
        switch (cmd){

            case "TELE_P2P_CALL_REQ":
                // A call request from our own uid that was not dropped as an echo is still ignored
                // here.
                if(!teleMsg.getFrom().getUid().equals(currentUid) ){
                    rcvCallQeq(teleMsg);
                }
                break;

            case "TELE_P2P_CALL_RSP":
                rcvCallQsp(teleMsg);
                break;

            case "TELE_P2P_CALL_ACCEPT_NTF":
                rcvCallAcceptNtf(teleMsg);
                break;

            case "TELE_P2P_CALL_SUCCESS_NTF":
                rcvCallSuccessNtf(teleMsg);
                break;

            case "TELE_P2P_CALL_DISC_NTF":
                rcvCallDiscNtf(teleMsg);
                break;

            default:
                DebugUtils.loges(TAG, "未能识别该条");
                break;
        }
        return bSupport;
    }

    /**
     * Each receive method hands the message to whatever state is current, and that state decides
     * how to react.
     */
    private void rcvCallQeq(TeleP2PBaseMsg teleMsg){
        curState.rcvCallQeq(teleMsg);
    }

    private void rcvCallQsp(TeleP2PBaseMsg teleMsg){
        curState.rcvCallQsp(teleMsg);
    }

    private void rcvCallAcceptNtf(TeleP2PBaseMsg teleMsg){
        curState.rcvCallAcceptNtf(teleMsg);
    }

    private void rcvCallSuccessNtf(TeleP2PBaseMsg teleMsg){
        curState.rcvCallSuccessNtf(teleMsg);
    }

    private void rcvCallDiscNtf(TeleP2PBaseMsg teleMsg){
        curState.rcvCallDiscNtf(teleMsg);
    }

    /**
     * The user actions below delegate to the current state in the same way, so whether anything
     * happens depends on that state.
     */
    public void doCall(String call_uid, int callType){
        DebugUtils.logd(TAG,curState!=null?curState.getClass().getSimpleName()+"doCall":"doCall");
        if(curState!=null){
            curState.doCall(call_uid, callType);
        }
    }

    public void doAccept(){
        DebugUtils.logd(TAG,curState!=null?curState.getClass().getSimpleName()+"doAccept":"doAccept");
        if(curState!=null) {
            curState.doAccept();
        }
    }

    public void doDisc(){
        DebugUtils.logd(TAG,curState!=null?curState.getClass().getSimpleName()+"doDisc":"doDisc");
        if(curState!=null) {
            curState.doDisc();
        }
    }

    public long getStartMs() {
        // With no link, the current time is returned.
        if(linkParameter == null) return System.currentTimeMillis();
        return linkParameter.getStartMs();
    }

    public boolean isConnected(){
        // Counts as connected once the call is accepted and the media link is being set up
        // (WaitingCommState), not only after CalledState.
        return curState instanceof CalledState || curState instanceof WaitingCommState;
    }

    public boolean isCalled(){
        return curState instanceof CalledState;
    }

    public boolean isVideo(){
        if(linkParameter== null) return false;
        return linkParameter.isVideo();

    }

    public boolean isCaller(){
        if(linkParameter== null) return false;
        return linkParameter.isCaller();
    }


    //定时器
    private void CallingTimerOut(){
        curState.CallingTimerOut();

    }

    private void AcceptNtfTimerOut(){
        curState.AcceptNtfTimerOut();
    }

    private void WaitingCommTimerOut(){
        curState.WaitingCommTimerOut();

    }

    private void RingingTimerOut(){
        curState.RingingTimerOut();
    }

    //链接回调
    public void CommConnected(){
        curState.CommConnected();
    }

    public void CommDisconnect(){
        curState.CommDisconnect();
    }

    public TeleLinkParameter getLinkParameter() {
        return linkParameter;
    }

    public void setLinkParameter(TeleLinkParameter linkParameter) {
        this.linkParameter = linkParameter;
    }

    /**
     * The recipient is taken from the message's to field. Analytics are recorded for the success
     * and disconnect commands only.
     */
    public void sendMsg(TeleP2PBaseMsg teleMsg){
        if(teleMsg!=null) {
            Gson gson = new Gson();
            String msg = gson.toJson(teleMsg);

            if (teleMsg.getCmd().equals("TELE_P2P_CALL_SUCCESS_NTF")) {
                AppFactoryDataAnalysis.triggerEvent(context, "vcc_voip_call", "成功接听");
            }else if(teleMsg.getCmd().equals("TELE_P2P_CALL_DISC_NTF")) {
                AppFactoryDataAnalysis.triggerEvent(context, "vcc_voip_call", "主动挂断");
            }

            sendMsg(teleMsg.getTo().getUid(), msg);
        }
    }
    /**
     * Package-private variant with an explicit recipient. It logs the JSON and records no
     * analytics.
     */
    void sendMsg(String uid, TeleP2PBaseMsg teleMsg){
        if(teleMsg!=null){
            Gson gson = new Gson();
            String msg = gson.toJson(teleMsg);
            DebugUtils.logd(TAG, msg);
            sendMsg(uid, msg);
        }
    }


    /**
     * A null uid or null msg is dropped without a log. The event is fired asynchronously, unlike
     * the synchronous server-time query.
     */
    private void sendMsg(String uid, String msg){

        if(msg==null || uid==null){
            return;
        }

        MapScriptable param = new MapScriptable();
        param.put("uid", uid);
        param.put("msg", msg);

        DebugUtils.logd(TAG,"sendMsg : uid = " + uid + " msg " + msg);

        AppFactory.instance().triggerEvent(context, EVENT_SEND_SYNCDOC_MSG_PERSONAL, param);


    }

    /**
     * Blocks until the event returns. A null result is logged and yields 0; otherwise the "time"
     * entry of the first map is used.
     */
    long queryIMServerTime(){
        MapScriptable[] ret = AppFactory.instance().triggerEventSync(context,EVENT_QUERY_IM_SERVER_TIME,null);
        long servertime;
        if(ret==null){
            DebugUtils.loges(TAG,"queryIMServerTime error");
            servertime = 0;
        }else{
            servertime = (long) ret[0].get("time");
        }

        return servertime;
    }


    /**
     * The box is addressed from currentUid to toUID. The duration analytics are recorded even when
     * getMsgBody returns null. For example, a finished video call of 125 s sends the box and then
     * updates the record with call type 0, reason 0 and device 1, provided linkParameter is still
     * set.
     */
    public void sendBoxMessage(VideoTYPE type,  String toUID, boolean isVideo, long duration){
        String msg = getMsgBody(context, type, currentUid, toUID, isVideo, duration);

        AppFactoryDataAnalysis.triggerEventValue(context, "vcc_voip_duration", "时长" , null,  (int)duration);

        if (null != msg) {
            MapScriptable param = new MapScriptable();
            param.put("uid", toUID);
            param.put("msg", msg);

            DebugUtils.logd(TAG,(curState!=null?"状态机是："+curState.getClass().getSimpleName()+ " send box msg:"+ msg : "send box msg:"+ msg));

            AppFactory.instance().triggerEvent(context, EVENT_SEND_BOX_MSG_PERSONAL, param);

            // Video calls are sent as 0 and audio calls as 1, the reverse of the boolean.
            int calltype = isVideo?0:1;
            int reason = getReason(type);
            if(linkParameter !=null) {
                _SyncDocManager.instance.getConferenceManager().updateCallPara(0, currentUid, toUID, Device.android.ordinal(), calltype,  duration, reason, linkParameter.getPeerUser().getType(), null);
            }
        }

    }

    /**
     * Codes: 0 completed, 1 not connected, 2 no response, 3 caller cancelled, 4 callee cancelled
     * or refused, 5 data connection failed, 6 busy. CALL_NONE falls through to 1.
     */
    public int getReason(VideoTYPE type){
        int reason;
        switch (type){
            case CALL_CMP:
                reason = 0;
                break;
            case CALL_DATA_CONNECT_FAILED:
                reason = 5;
                break;
            case CALLEE_BUSY:
                reason = 6;
                break;
            case CALLEE_NO_RSP:
                reason = 2;
                break;
            case CALLER_CANCEL:
                reason = 3;
                break;
            case CALLEE_CANCEL:
            case CALLEE_REFUSE:
                reason = 4;
                break;
            case CALL_NO_CONNECT:
                reason = 1;
                break;
            default:
                DebugUtils.loges(TAG, "getMsgBody type is unknow");
                reason = 1;
                break;
        }

        return reason;

    }

    /**
     * Clears the uid and link parameters and removes every call-status observer. Cancelling the
     * timer drops every task scheduled on it, including pending timeouts, and a fresh timer is
     * created for later calls.
     */
    public void clearLinkInfo(boolean isLogout) {

        currentUid = null;
        setLinkParameter(null);

        callStatusObservale.deleteObservers();

        timer.cancel();
        timer = new Timer();
    }

    public String getSessionID(){
        // Returns an empty string instead of null when no link is set.
        return linkParameter != null ?linkParameter.getSessionid():"";
    }

    public Context getContext(){
        return context;
    }

    public TelecomState getCurState(){
        return curState;
    }
}
