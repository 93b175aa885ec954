/*
 * Implements the NotificationSink callbacks by turning each one into a notification object. Every
 * method builds the matching type from the notification package, passes its arguments straight
 * through in the same order, and calls sendNotification on it. The dispatcher keeps no fields, so
 * calls do not depend on each other and may arrive in any order. Any buffering, threading or
 * delivery belongs to the notification types. Null or empty arguments are not checked here and
 * reach the notification constructors as given.
 */
package com.nd.sdp.im.transportlayer.auth2;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.core.aidl.LoginDetailItem;
import com.nd.sdp.core.aidl.ReceiptSummary;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.core.aidl.SDPConvMessage;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BatchMessageArrived;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BurnMessageFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BurnMessageResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ConnectionStatusChange;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ConvMemberKicked;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ConvMemberLogin;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ConvMemberLogout;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ConvMsgDeliveredNotify;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ConversationMessageSendFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ConversationMessageSendForbidden;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ConversationMessageSendSuccess;
import com.nd.sdp.im.transportlayer.crossprocess.notification.ExceptionNotification;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetConvMessageFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetConvMessageResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetConvMsgReceiptSummaryFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetConvMsgReceiptSummaryResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetInboxMsgFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetInboxMsgResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetMaxReadConvMsgIDResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetPartnerReadCursorBatchFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.GetPartnerReadCursorBatchResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.KickOffByServer;
import com.nd.sdp.im.transportlayer.crossprocess.notification.LoginChatRoomConvResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.LoginSuccess;
import com.nd.sdp.im.transportlayer.crossprocess.notification.LogoutChatRoomConvResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.MessageRead;
import com.nd.sdp.im.transportlayer.crossprocess.notification.OneMessageArrived;
import com.nd.sdp.im.transportlayer.crossprocess.notification.PartnerReadCursorNotify;
import com.nd.sdp.im.transportlayer.crossprocess.notification.QuerySelfLoginDetailNotify;
import com.nd.sdp.im.transportlayer.crossprocess.notification.QueryUserOnlineInfoResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.RecallMessageFailed;
import com.nd.sdp.im.transportlayer.crossprocess.notification.RecallMessageResponse;
import com.nd.sdp.im.transportlayer.crossprocess.notification.RestartIM;
import com.nd.sdp.im.transportlayer.crossprocess.notification.TokenExpired;
import com.nd.sdp.im.transportlayer.crossprocess.notification.TokenInvalid;
import com.nd.sdp.im.transportlayer.crossprocess.notification.TokenInvalidTimeStamp;
import com.nd.sdp.im.transportlayer.crossprocess.notification.TokenUnavailable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class NotificationDispatcher implements NotificationSink{

	/**
	 * Holds no state, so one instance can serve any number of callbacks from any caller.
	 */
	public NotificationDispatcher() {
		// never runs; only references Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The four token callbacks carry no arguments. Only the notification type tells listeners
	 * whether the token was invalid, had a bad timestamp, had expired or was unavailable.
	 */
	@Override
	public void onTokenInvalid() {
        new TokenInvalid().sendNotification();
	}

    @Override
    public void onTokenInvalidTimeStamp() {
        new TokenInvalidTimeStamp().sendNotification();
    }

    @Override
    public void onTokenExpired() {
        new TokenExpired().sendNotification();
    }

    @Override
    public void onTokenUnavailable() {
        new TokenUnavailable().sendNotification();
    }

    /**
     * Takes no arguments, like the token callbacks, so the RestartIM type is the whole message.
     */
    @Override
    public void onRestartIM() {
        new RestartIM().sendNotification();
    }

	/**
	 * The three send outcomes carry different payloads. Failure and forbidden carry only the
	 * message, while success also forwards the receive time and message id exactly as the caller
	 * supplied them.
	 */
	@Override
	public void onSendFailed(BaseSdpMessage message) {
		new ConversationMessageSendFailed(message).sendNotification();
	}

	@Override
	public void onSendForbidden(BaseSdpMessage message) {
		new ConversationMessageSendForbidden(message).sendNotification();
	}

	@Override
	public void onSendSuccess(BaseSdpMessage message, long receiveTime, long messageId) {
		new ConversationMessageSendSuccess(message, receiveTime, messageId).sendNotification();
	}

	/**
	 * The whole list of read cursors goes into a single notification rather than one per cursor.
	 */
	@Override
	public void onMessageRead(List<ConvReadCursor> cursor) {
        new MessageRead(cursor).sendNotification();
	}

	@Override
	public void onKickedOff() {
        new KickOffByServer().sendNotification();
	}

	/**
	 * Both longs are forwarded unchanged, and this method reads neither of them.
	 */
	@Override
	public void onLoginSuccess(long currentTime, long onlineStatus) {
		new LoginSuccess(currentTime, onlineStatus).sendNotification();
	}

	@Override
	public void onMaxReadConvMsgIdResponse(String convId, long maxReadMsgId) {
		new GetMaxReadConvMsgIDResponse(convId, maxReadMsgId).sendNotification();
	}

	@Override
	public void onOneMessageArrived(SDPArriveMessage msg) {
		new OneMessageArrived(msg).sendNotification();
	}

	/**
	 * seqID and the int isMore are passed along with the list without being read here, so the
	 * receiver of the notification decides what they mean.
	 */
	@Override
	public void onBatchMessageArrived(List<SDPArriveMessage> msgs, long seqID, int isMore) {
        new BatchMessageArrived(msgs, seqID, isMore).sendNotification();
	}

	@Override
	public void onInboxMsgResponse(List<SDPArriveMessage> msgs) {
		new GetInboxMsgResponse(msgs).sendNotification();
	}

	/**
	 * A failure carries only the sequence id and status code, with no message list.
	 */
	@Override
	public void onInboxMsgFailed(long seqId, int status) {
		new GetInboxMsgFailed(seqId, status).sendNotification();
	}

	/**
	 * The interface names the second parameter uri, while here it is recallId. Either way the same
	 * string becomes the second constructor argument.
	 */
	@Override
	public void onRecallResponse(BaseSdpMessage message, String recallId) {
		new RecallMessageResponse(message, recallId).sendNotification();
	}

	@Override
	public void onRecallFailed(BaseSdpMessage message) {
		new RecallMessageFailed(message).sendNotification();
	}

	/**
	 * This response path forwards codeStatus and conversationId with the message. The failure
	 * path, onBurnFailed, carries only the message.
	 */
	@Override
	public void onBurnResponse(BaseSdpMessage message, int codeStatus, String conversationId) {
		new BurnMessageResponse(message, codeStatus, conversationId).sendNotification();
	}

	@Override
	public void onBurnFailed(BaseSdpMessage message) {
		new BurnMessageFailed(message).sendNotification();
	}

	@Override
	public void onUserOnlineInfo(IMOnlineInfo onlineInfo) {
		new QueryUserOnlineInfoResponse(onlineInfo).sendNotification();
	}

	/**
	 * The uri goes with the fetched list. The failure counterpart forwards the same uri plus a
	 * long status code and an int start id.
	 */
	@Override
	public void onConvMessageResponse(String uri, List<SDPConvMessage> listMessage) {
		new GetConvMessageResponse(uri, listMessage).sendNotification();
	}

	@Override
	public void onConvMessageFailed(String uri, long statusCode, int msgStartId) {
		new GetConvMessageFailed(uri, statusCode, msgStartId).sendNotification();
	}

	@Override
	public void onReceiptSummaryResponse(String uri, List<ReceiptSummary> receiptSummaries) {
		new GetConvMsgReceiptSummaryResponse(uri, receiptSummaries).sendNotification();
	}

	/**
	 * Unlike onConvMessageFailed, this callback and onPartnerReadCursorBatchFailed pass no
	 * details, so listeners learn only that the request failed.
	 */
	@Override
	public void onReceiptSummaryFailed() {
		new GetConvMsgReceiptSummaryFailed().sendNotification();
	}

	@Override
	public void onPartnerReadCursorBatchResponse(List<ConvReadCursor> convReadCursorBatch) {
		new GetPartnerReadCursorBatchResponse(convReadCursorBatch).sendNotification();
	}

	@Override
	public void onPartnerReadCursorBatchFailed() {
		new GetPartnerReadCursorBatchFailed().sendNotification();
	}

	/**
	 * The status int is forwarded raw, with no range check and no mapping to
	 * IMConnectionLayerStatus here.
	 */
	@Override
	public void onConnectionStatusChanged(int status) {
		new ConnectionStatusChange(status).sendNotification();
	}

	/**
	 * The exception object itself is forwarded, not just its message text.
	 */
	@Override
	public void onException(Exception e) {
		new ExceptionNotification(e).sendNotification();
	}

	/**
	 * Delivery receipts for one conversation use the same ReceiptSummary list type as
	 * onReceiptSummaryResponse.
	 */
	@Override
	public void onConvMsgDelivered(String convId, List<ReceiptSummary> resultSet) {
		new ConvMsgDeliveredNotify(convId, resultSet).sendNotification();
	}

	/**
	 * Single-cursor counterpart of onPartnerReadCursorBatchResponse, producing one notification
	 * per cursor.
	 */
	@Override
	public void onPartnerReadCursor(ConvReadCursor convReadCursor) {
		new PartnerReadCursorNotify(convReadCursor).sendNotification();
	}

	@Override
	public void onSelfLoginDetail(List<LoginDetailItem> loginDetailItemList) {
		new QuerySelfLoginDetailNotify(loginDetailItemList).sendNotification();
	}

	/**
	 * The login result keeps the reason string and the logout result does not. Both forward the
	 * success flag and the chat room id as given.
	 */
	@Override
	public void onLoginChatRoomResponse(boolean isSuccess, String crId, String reason) {
		new LoginChatRoomConvResponse(isSuccess, crId, reason).sendNotification();
	}

	@Override
	public void onLogoutChatRoomResponse(boolean isSuccess, String crId) {
		new LogoutChatRoomConvResponse(isSuccess, crId).sendNotification();
	}

	/**
	 * All three member callbacks put the conversation id first. Kicked adds a reason string, while
	 * login and logout add the list of affected user ids.
	 */
	@Override
	public void onConvMemberKicked(String cid, String reason) {
		new ConvMemberKicked(cid, reason).sendNotification();
	}

	@Override
	public void onConvMemberLogin(String cid, List<String> uids) {
		new ConvMemberLogin(cid, uids).sendNotification();
	}

	@Override
	public void onConvMemberLogout(String cid, List<String> uids) {
		new ConvMemberLogout(cid, uids).sendNotification();
	}


}
