package com.nd.sdp.im.transportlayer;

import com.nd.sdp.core.aidl.ConvMsgInfo;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.core.aidl.ReceiptInfo;

import java.util.List;

/***
 * <p>描述：用户消息操作api
 *
 */
public interface MessageTransportOperator {

	/**
	 * 发送消息
	 *
	 * @param iMessage ：待发送的消息
	 */
	boolean sendTextMessage(IMessage iMessage);

	/**
	 * 发送消息--带回执
	 *
	 * @param msg          ：待发送的消息
	 * @param receipts     ：回执信息
	 */
	boolean sendMessageWithReceipts(IMessage msg, List<ReceiptInfo> receipts, boolean shouldStrict);

	/**
	 * 当前userURI有效时才提交
	 *
	 * @param recallMsg ：消息体
	 */
	void recallMessage(IMessage recallMsg);

	/**
	 * 取消消息，从待发送队列中移除
	 *
	 * @param msg ：取消发送的消息体
	 */
	void cancelMessage(IMessage msg);

	/**
	 * Implemented by sending a RecallMsgPacket.
	 */
	void resendMessage(IMessage iMessage);

	/**
	 * 反向更新消息状态（阅后即焚）
	 *
	 * @param msg            消息体
	 */
	void ackMessage(IMessage msg);

	/**
	 * MarkConvMsgDeliveredRequest
	 */
	void saveConversationMessages(String convId, List<ConvMsgInfo> convMsgInfos);

	/**
	 * GetReceiptSummaryRequest
	 * 获取消息确认状态
	 */
	void deleteMessagesByIds(String convId, long[] convMsgIds);

	/**
	 * MaxReadConvMsgIdRequest
	 */
	void deleteMessage(IMessage msg);

	/**
	 * Sends a GetConvMsgPacket starting at fromConvMsgId and bounded by limit.
	 */
	void syncConversation(String convId, long fromConvMsgId, int limit, int convType);

	/**
	 * MarkReadConvMsgIdRequest
	 * 标记会话已读
	 */
	void updateMessage(IMessage msg);

	/**
	 * GetReadCursorBatchRequest
	 * 批量获取已读cursor
	 */
	void markConversationsRead(List<String> convIds);

	/**
	 * GetInboxMsgRequest
	 */
	void updateMessageStatus(long convId, int convGroupType);

	/**
	 * Implemented by sending a QueryOnlineInfoPacket with the given ids.
	 */
	void removeConversations(List<String> convIds);

	/**
	 * PartnerReadCursorBatchRequest
	 */
	void updatePartners(List<PartnerInfo> partnerInfos);

	/**
	 * @param convId
	 * @return 0 - 在待发送或待确认队列中，1 - 在活动列表中，2 - 都不在
	 */
	int getConversationState(String convId);

	/**
	 * Implemented by sending a QuerySelfLoginDetailPacket; the queues are not cleared locally.
	 */
	void clearPendingMessages();

	/**
	 * 检查消息是否在待发送或待确认队列
	 */
	boolean hasPendingMessage(IMessage iMessage);

	/**
	 * Implemented by sending a LogoutPacket.
	 */
	void clearAllMessages();

	/**
	 * Implemented by sending a SubscribeOnlineStatusPacket.
	 */
	void clearCache();

	/**
	 * Implemented by sending a LoginConvPacket for the id.
	 */
	void deleteConversation(String conversationId);


	/**
	 * 登出单个会话 LogoutConvRequest
	 */
	void clearConversation(String convId);
}
