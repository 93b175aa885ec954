/*
 * Declares the callbacks through which the transport layer reports token and login state, message
 * send, arrival, recall and burn results, conversation queries, read cursors and receipts,
 * connection status, and chat room membership. NotificationDispatcher implements every method by
 * wrapping the arguments in a notification and sending it. Several requests have a matching pair
 * of callbacks, a response and a failure, such as onConvMessageResponse and onConvMessageFailed.
 * The interface fixes no threading or call order; it only defines which argument types each event
 * carries.
 */
package com.nd.sdp.im.transportlayer.auth2;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.core.aidl.LoginDetailItem;
import com.nd.sdp.core.aidl.ReceiptSummary;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.core.aidl.SDPConvMessage;

import java.util.List;

public interface NotificationSink {

	void onTokenInvalid();
	
	void onTokenInvalidTimeStamp();
	
	void onTokenExpired();
	
	void onTokenUnavailable();
	
	void onRestartIM();
	
	void onSendFailed(BaseSdpMessage message);
	
	void onSendForbidden(BaseSdpMessage message);
	
	void onSendSuccess(BaseSdpMessage message, long receiveTime, long messageId);

	void onMessageRead(List<ConvReadCursor> cursor);

	void onKickedOff();
	
	void onLoginSuccess(long currentTime, long onlineStatus);
	
	void onMaxReadConvMsgIdResponse(String convId, long maxReadMsgId);

	void onOneMessageArrived(SDPArriveMessage msg);
	
	/**
	 * A batch carries seqID and isMore, while onOneMessageArrived carries a single message with
	 * neither value.
	 */
	void onBatchMessageArrived(List<SDPArriveMessage> msgs, long seqID, int isMore);
	
	void onInboxMsgResponse(List<SDPArriveMessage> msgs);
	
	void onInboxMsgFailed(long seqId, int status);
	
	/**
	 * The second argument is named uri here but recallId in NotificationDispatcher; both receive
	 * the same string.
	 */
	void onRecallResponse(BaseSdpMessage message, String uri);

	void onRecallFailed(BaseSdpMessage message);

	void onBurnResponse(BaseSdpMessage message, int codeStatus, String conversationId);

	void onBurnFailed(BaseSdpMessage message);

	void onUserOnlineInfo(IMOnlineInfo onlineInfo);
	
	void onConvMessageResponse(String uri, List<SDPConvMessage> listMessage);
	
	void onConvMessageFailed(String uri, long statusCode, int msgStartId);
	
	void onReceiptSummaryResponse( String uri, List<ReceiptSummary> receiptSummaries);
	
	void onReceiptSummaryFailed();
	
	void onPartnerReadCursorBatchResponse( List<ConvReadCursor> convReadCursorBatch);
	
	void onPartnerReadCursorBatchFailed();
	
	void onConnectionStatusChanged(int status);
	
	void onException(Exception e);

	void onConvMsgDelivered(String convId, List<ReceiptSummary> resultSet);

	void onPartnerReadCursor(ConvReadCursor convReadCursor);

	/**
	 * 自己不同时间登陆网络的详细时间
	 *
	 * @param loginDetailItemList 登陆详情集合
	 * */
	void onSelfLoginDetail(List<LoginDetailItem> loginDetailItemList);

	/**
	 * Chat room login reports a reason string alongside the success flag, while logout reports
	 * only the flag and the room id.
	 */
	void onLoginChatRoomResponse(boolean isSuccess, String crId, String reason);

	void onLogoutChatRoomResponse(boolean isSuccess, String crId);

	/**
	 * 会话核心成员被踢回调
	 * @param cid 会话Id
	 * @param reason 被踢原因
	 */
	void onConvMemberKicked(String cid, String reason);

	/**
	 * 会话成员上线
	 * @param cid 会话Id
	 * @param uids 成员Ids
	 */
	void onConvMemberLogin(String cid, List<String> uids);

	/**
	 * 会话成员下线
	 * @param cid 会话Id
	 * @param uids 成员Ids
	 */
	void onConvMemberLogout(String cid, List<String> uids);
}
