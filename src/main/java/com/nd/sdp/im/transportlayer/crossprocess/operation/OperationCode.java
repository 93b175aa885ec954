/*
 * Integer codes that identify cross-process operations. The factory registers one processor under
 * each code. A request selects its processor by carrying one of these values in its bundle under
 * "CODE".
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation;

import com.nd.sdp.imapp.fix.Hack;

public class OperationCode {
    /**
     * Every code is this base plus an offset, so all are positive and pass the factory's
     * greater-than-zero lookup check; for example SendMessage is 10000 + 23 = 10023.
     */
    private static final int BaseEventCode = 10000;

    public static final int StartIM = BaseEventCode + 1;
    public static final int StopIM = BaseEventCode + 2;
    /**
     * Offsets are not contiguous: no code uses offsets 3 to 20 or 22, so a request with, say,
     * 10003 finds no processor.
     */
    public static final int RecallMessage = BaseEventCode + 21;
    public static final int SendMessage = BaseEventCode + 23;
    public static final int QueryUserOnlineInfo = BaseEventCode + 24;
    public static final int AckMessage = BaseEventCode+25;//ack消息
    public static final int MarkReadConvMessage = BaseEventCode + 26;//置为已读
    public static final int GetMaxReadConvMsgID = BaseEventCode + 27;//获取会话的最大id
    public static final int GetConvHistoryMsg = BaseEventCode + 28;//获取会话历史消息
    public static final int GetConvReadCursorBatch = BaseEventCode + 29;//批量获取会话已读游标
    public static final int GetInboxMessage = BaseEventCode+30;//获取收信箱消息
    public static final int BurnMessage = BaseEventCode + 31;//燃烧消息
    public static final int MarkDeliveredConvMessage = BaseEventCode + 32;//标记会话消息已送达
    public static final int GetConvMsgReceiptSummary = BaseEventCode + 33;//获取会话消息的回执汇总
    public static final int GetPartnerReadCursorBatch = BaseEventCode + 34;//批量获取会话已读情况
    public static final int QuerySelfLoginDetail = BaseEventCode + 35;//查询登录明细
    public static final int LoginChatRoomConv = BaseEventCode + 36;//登录聊天室
    public static final int LogoutChatRoomConv = BaseEventCode + 37;//登出聊天室
    public static final int SubscribeConvOnlineStatus = BaseEventCode + 38;//订阅会话在线状态

    public OperationCode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
