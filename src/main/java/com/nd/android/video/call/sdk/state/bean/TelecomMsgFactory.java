/*
 * Builds outgoing signalling messages and parses incoming ones. setSelfUid has to run first,
 * because each builder puts selfUid in the from user and the request and accept builders copy
 * selfCallId into callid. Each built message takes the next number from one shared counter.
 * Builders tied to a link copy the peer user and session id from the link parameter, and return
 * null when the link or its parameter is null. createMsg maps a command string to the class Gson
 * parses the JSON into.
 */
package com.nd.android.video.call.sdk.state.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.android.conf.utils.DeviceUtil;
import com.nd.android.db.dao.ConfTelephoneCacheDao;
import com.nd.android.db.object.ConfTelephoneCache;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.android.video.call.sdk.state.TeleLinkParameter;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.common.utils.DebugUtils;

import java.util.concurrent.atomic.AtomicLong;

public class TelecomMsgFactory {

    private static final String TAG = "TelecomMsgFactory";
    /**
     * Shared by all builders. getAndIncrement hands out 1, 2, 3 and so on with no repeats, even
     * across threads.
     */
    private static AtomicLong seqProductor = new AtomicLong(1L);
    private static String selfUid;
    private static String selfCallId;

    public static long getSeqNo() {
        return seqProductor.getAndIncrement();
    }

    public static void setSelfUid(String uid) {
        selfUid = uid;
        // Looks up a cached telephone entry for this uid with "android". With no entry, the uid
        // itself becomes the call id, so uid "u1" gives selfCallId "u1".
        ConfTelephoneCache cache = ConfTelephoneCacheDao.queryItemByCallID(selfUid, "android");
        selfCallId = cache != null ? cache.getUserNum() : selfUid;
    }

    public static TeleP2PBaseMsg createMsg(String cmd, String str) {
        TeleP2PBaseMsg teleP2PBaseMsg = null;
        // cmd must not be null, because a switch on a null String throws NullPointerException.
        switch (cmd) {
            case TelecomMsgType.TELE_P2P_CALL_REQ:
                teleP2PBaseMsg = new Gson().fromJson(str,
                        new TypeToken<TeleP2PCallReq>() {
                        }.getType());
                break;
            case TelecomMsgType.TELE_P2P_CALL_RSP:
                teleP2PBaseMsg = new Gson().fromJson(str,
                        new TypeToken<TeleP2PCallRsp>() {}.getType());
                break;
            case TelecomMsgType.TELE_P2P_CALL_ACCEPT_NTF:
                teleP2PBaseMsg = new Gson().fromJson(str,
                        new TypeToken<TeleP2PCallAcceptNtf>() {}.getType());
                break;
            case TelecomMsgType.TELE_P2P_CALL_SUCCESS_NTF:
                // The success notice has no extra fields, so it parses as the base class.
                teleP2PBaseMsg = new Gson().fromJson(str,
                        new TypeToken<TeleP2PBaseMsg>() {}.getType());
                break;
            case TelecomMsgType.TELE_P2P_CALL_DISC_NTF:
                teleP2PBaseMsg = new Gson().fromJson(str,
                        new TypeToken<TeleP2PCallDiscNtf>() {}.getType());
                break;
            // An unknown command yields null, and callers then get no message.
            default:
                DebugUtils.loges(TAG, "createMsg cannot recognize msg");
                break;
        }
        return teleP2PBaseMsg;
    }

    /**
     * A request has no "to" user. The callee uid goes in the call field, and the session id comes
     * from the caller.
     */
    public static TeleP2PCallReq createCallReq(int callType, String callUid, String sessionid) {
        TeleP2PCallReq msg = new TeleP2PCallReq();
        msg.cmd = TelecomMsgType.TELE_P2P_CALL_REQ;
        msg.from = new TeleUser(selfUid);
        msg.sessionid = sessionid;
        msg.seqno = TelecomMsgFactory.getSeqNo();
        msg.callid = selfCallId;
        msg.type = callType;
        msg.call = callUid;
        msg.name = NameCache.instance.getUserNickName(selfUid);
        DebugUtils.loges(TAG, "createCallReq name=" + msg.name);
        return msg;
    }

    /**
     * The reply is addressed to the calling user passed in, and resultType is stored unchanged as
     * result.
     */
    public static TeleP2PCallRsp createCallRsp(TeleUser callUser, String sessionid, int resultType) {
        TeleP2PCallRsp msg = new TeleP2PCallRsp();
        msg.cmd = TelecomMsgType.TELE_P2P_CALL_RSP;
        msg.from = new TeleUser(selfUid);
        msg.to = callUser;
        msg.sessionid = sessionid;
        msg.seqno = TelecomMsgFactory.getSeqNo();
        msg.result = resultType;
        return msg;
    }

    public static TeleP2PCallAcceptNtf createAcceptNtf(TelecomLink telecomLink) {
        TeleP2PCallAcceptNtf msg = null;
        if (telecomLink != null) {
            TeleLinkParameter linkParameter = telecomLink.getLinkParameter();
            if (linkParameter != null) {
                msg = new TeleP2PCallAcceptNtf();
                msg.cmd = TelecomMsgType.TELE_P2P_CALL_ACCEPT_NTF;
                msg.from = new TeleUser(selfUid);
                msg.to = linkParameter.getPeerUser();
                msg.sessionid = linkParameter.getSessionid();
                msg.seqno = TelecomMsgFactory.getSeqNo();
                // Sends this side's cached call id and fresh local device info. The receiving
                // WaitingAcceptState stores both for the peer.
                msg.setCallid(selfCallId);
                msg.setDevice_detail(DeviceUtil.getLocalDeviceInfo());
            }
        }
        return msg;
    }

    /**
     * Used for messages with no extra fields, such as the call-success notice sent by
     * WaitingAcceptState.
     */
    public static TeleP2PBaseMsg createCommonMsg(TelecomLink telecomLink, String cmd) {
        TeleP2PBaseMsg msg = null;
        if (telecomLink != null) {
            TeleLinkParameter linkParameter = telecomLink.getLinkParameter();
            if (linkParameter != null) {
                msg = new TeleP2PBaseMsg();
                msg.cmd = cmd;
                msg.from = new TeleUser(selfUid);
                msg.to = linkParameter.getPeerUser();
                msg.sessionid = linkParameter.getSessionid();
                msg.seqno = TelecomMsgFactory.getSeqNo();
            }
        }
        return msg;
    }

    /**
     * reason is stored as given, for example TeleP2PCallDiscNtf.DISC_REASON_TIME_OUT (2).
     */
    public static TeleP2PCallDiscNtf createDictNtf(TelecomLink telecomLink, int reason) {
        TeleP2PCallDiscNtf msg = null;
        if (telecomLink != null) {
            TeleLinkParameter linkParameter = telecomLink.getLinkParameter();
            if (linkParameter != null) {
                msg = new TeleP2PCallDiscNtf();
                msg.cmd = TelecomMsgType.TELE_P2P_CALL_DISC_NTF;
                msg.from = new TeleUser(selfUid);
                msg.to = linkParameter.getPeerUser();
                msg.sessionid = linkParameter.getSessionid();
                msg.seqno = TelecomMsgFactory.getSeqNo();
                msg.reason = reason;
            }
        }
        return msg;
    }

}
