/*
 * Defines the integer codes that tag each cross-process notification. Every code is BaseEventCode
 * (20000) plus an offset, so RestartIM is 20001 and LogoutChatRoomConvResponse is 20048. Token
 * events use offsets 1 to 5 and the other events use 20 to 51, and all values here are distinct.
 * The notification classes pass one of these to genBundle, and the token classes return theirs
 * from getCode. Declaration order does not follow value order, since TransportException (20037)
 * appears before GetConvMessageFailed (20036), so go by the offsets, not the position, when adding
 * a code.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 服务商推送类型常量
 */
public class NotificationCode {
    //事件回调基准code
    private static final int BaseEventCode = 20000;

    //重启IM事件回调code
    public static final int RestartIM = BaseEventCode + 1;
    //IM Token无效事件回调code
    public static final int TokenInvalid = BaseEventCode + 2;
    //IM TokenTimeStamp无效事件回调code
    public static final int TokenInvalidTimeStamp = BaseEventCode + 3;
    //IM TokenUnavailable事件回调code
    public static final int TokenUnavailable = BaseEventCode + 4;
    //IM Token到期事件回调code
    public static final int TokenExpired = BaseEventCode + 5;
    //连接状态变化推送
    public static final int ConnectionStatusChange = BaseEventCode + 20;
    /**
     * 会话消息发送失败回调
     */
    public static final int ConversationMessageSendFailed = BaseEventCode + 21;

    /**
     * 会话消息被禁止发送回调
     */
    public static final int ConversationMessageSendForbidden = BaseEventCode + 22;

    /**
     * 会话消息发送成功回调
     */
    public static final int ConversationMessageSendSuccess = BaseEventCode + 23;

    /**
     * 会话消息已读回调
     */
    public static final int MessageRead = BaseEventCode + 24;

    /**
     * 被踢下线回调
     */
    public static final int KickOffByServer = BaseEventCode + 25;

    /**
     * 登录情况通知
     */
    public static final int LoginSuccess = BaseEventCode + 26;

    /**
     * 异步查询-获取当前用户的Max ReadConvMsgID回调
     */
    public static final int GetMaxReadConvMsgIDResponse = BaseEventCode + 27;

    /**
     * 消息到达通知
     */
    public static final int OneMessageArrived = BaseEventCode + 28;


    /**
     * 消息批量到达通知
     */
    public static final int BatchMessageArrived = BaseEventCode + 29;

    /**
     * 会话收件箱消息通知
     */
    public static final int GetInboxMsgResponse = BaseEventCode + 30;

    /**
     * 会话收件箱消息通知失败
     */
    public static final int GetInboxMsgFailed = BaseEventCode + 31;

    /***
     * 消息撤回回调
     */
    public static final int RecallMessageResponse = BaseEventCode + 32 ;

    /**
     * 消息撤回失败回调
     */
    public static final int RecallMessageFailed = BaseEventCode + 33;

    /**
     * 查询在线信息的回调
     */
    public static final int QueryUserOnlineInfoResponse = BaseEventCode + 34;

    /**
     * 获取某个会话的消息列表回调
     */
    public static final int GetConvMessageResponse = BaseEventCode + 35;

    /**
     * 数据通道异常时回调
     */
    public static final int TransportException = BaseEventCode + 37;

    /**
     *  获取某个会话的消息列表失败回调
     */
    public static final int GetConvMessageFailed = BaseEventCode + 36;

    /**
     * 阅后即焚消息销毁失败
     */
    public static final int BurnMessageFailed = BaseEventCode + 38;

    /**
     * 阅后即焚消息销毁成功
     */
    public static final int BurnMessageResponse = BaseEventCode + 39;

    /**
     * 会话消息回执汇总返回
     */
    public static final int GetConvMsgReceiptSummaryResponse = BaseEventCode + 40;

    /**
     * 会话消息回执汇总失败回调
     */
    public static final int GetConvMsgReceiptSummaryFailed = BaseEventCode + 41;

    /**
     * 批量获取partner阅读位置返回
     */
    public static final int GetPartnerReadCursorBatchResponse = BaseEventCode + 42;

    /**
     * 批量获取partner阅读位置失败回调
     */
    public static final int GetPartnerReadCursorBatchFailed = BaseEventCode + 43;

    /**
     * 消息已送达回调
     */
    public static final int MessageDelivered = BaseEventCode + 44;

    /**
     * 会话partner阅读位置回调
     */
    public static final int PartnerReadCursor = BaseEventCode + 45;


    /**
     * 查询自身登录详情返回
     */
    public static final int QuerySelfLoginDetail = BaseEventCode + 46;
     /**
     * 登录聊天室会话返回结果
     */
    public static final int LoginChatRoomConvResponse = BaseEventCode + 47;
    /**
     * 登出聊天室会话返回结果
     */
    public static final int LogoutChatRoomConvResponse = BaseEventCode + 48;
    /***
     * 会话成员踢人事件回调
     */
    public static final int ConvMemberKicked = BaseEventCode + 49;
    /**
     * 会话成员登录事件回调
     */
    public static final int ConvMemberLogin = BaseEventCode + 50;
    /**
     * 会话成员登出事件回调
     */
    public static final int ConvMemberLogout = BaseEventCode + 51;

    /**
     * The class holds only static constants and no instance state, so an instance offers nothing
     * to read. A new code needs an offset not already used here, or two notification kinds would
     * share one value and could not be told apart.
     */
    public NotificationCode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
