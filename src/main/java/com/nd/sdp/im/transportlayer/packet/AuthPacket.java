/*
 * Performs the login handshake by sending the user's uid, platform type, auth data and login info.
 * The server's reply becomes callbacks on both the shared notification object and the
 * ConnectionCallback. getBytes frames the body with PacketWriter.encodeFrame rather than the
 * shared message encoder, and the body carries no target URI. onResult routes by status code:
 * success parses the point id and server time. The two known error codes are narrowed by matching
 * the returned error text against LoginErrorMsg descriptions, and every path ends in
 * onLoginSuccess, onSessionLost or onLoginFailed.
 */
package com.nd.sdp.im.transportlayer.packet;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.protobuf.rpc.UserAccess;
import com.nd.sdp.im.transportlayer.Utils.Priority;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.businessException.TAuthException;
import com.nd.sdp.im.transportlayer.auth2.TokenStore;
import com.nd.sdp.im.transportlayer.callback.ConnectionCallback;
import com.nd.sdp.im.transportlayer.enumConst.LoginErrorMsg;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.im.transportlayer.protocol.PacketWriter;
import com.nd.sdp.imapp.fix.Hack;

import java.net.HttpURLConnection;

public class AuthPacket extends BaseSendPacket 
{
	public static final String TAG = AuthPacket.class.getSimpleName();
	private ConnectionCallback listener;
	private String uid;
	private int platformType;
	private String authData;
	private String loginInfo;
	private TokenStore encryptionConfig;
	
	public AuthPacket(String uid,
					  int platformType,
					  String authData,
					  String loginInfo,
					  ConnectionCallback listener,
					  TokenStore encryptionConfig) {

		super(Priority.HIGH, 60, 1);

		// All string arguments must be non-empty and both collaborators non-null; platformType is
		// not checked.
		if(TextUtils.isEmpty(uid) || TextUtils.isEmpty(authData)
				|| TextUtils.isEmpty(loginInfo) || listener == null
				|| encryptionConfig == null) {
			throw new IllegalArgumentException("Params illegal.");
		}

		this.enabled = false;
		this.uid = uid;
		this.platformType = platformType;
		this.authData = authData;
		this.loginInfo = loginInfo;
		this.listener = listener;
		this.encryptionConfig = encryptionConfig;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public byte[] getBytes() {
		logPacketSeq();

		UserAccess.AuthRequest authRequest = UserAccess.AuthRequest.newBuilder()
				.setUid(uid)
				.setPlatformType(platformType)
				.setAuthData(authData)
                .setLoginInfo(loginInfo)
				.build();

		// With the non-empty strings the constructor demands, the serialized request is never
		// empty, so the null branch is not reached for a packet built here.
		if (authRequest.toByteString().size() <= 0) {
			return null;
		} else {
			Package.RequestMsg requestMsg = Package.RequestMsg.newBuilder()
					.setMethodId(12288)
					.setSeq(packetSeq)
					.setData(authRequest.toByteString())
					.build();
			Package.Body body = Package.Body.newBuilder()
					.addMsgs(requestMsg.toByteString())
					.build();
			PacketWriter pw = new PacketWriter();
			// encodeFrame is called with 1 and the raw body bytes; unlike the other request
			// packets here, no target URI is added to the body.
			pw.encodeFrame(1, body.toByteArray());
			return pw.getBuffer();
		}
	}
	
	/**
	 * Empty: a login that times out produces no callback from this packet.
	 */
	@Override
	public void onTimeout()
	{
	}

	@Override
	public void onResult(Packet packet) {
		if (packet == null) {
			return;
		} else {
            logResponse(packet);
            // In this response getTimeout() carries the status code and getRequestId() carries the
            // server's error text; 200 is success, while -32000 goes to the UC handler and -32604
            // to the permission handler.
            int code = packet.getTimeout();
			if (code == HttpURLConnection.HTTP_OK) {
				onLoginSuccess(packet);
			} else if (code == -32000) {
				// The generic TAuthException is raised before the detailed handler runs, so it
				// always precedes any token or session callback.
				notifyError("LOGIN_UC_ERROR:" + packet.getRequestId());
				handleUcError(packet.getRequestId());
			} else if (code == -32604) {
				notifyError("RPC_NO_PERMISSION:" + packet.getRequestId());
				handleAuthError(packet.getRequestId());
			} else {
                notifyError("Unknown Error");
				listener.onLoginFailed();
			}
		}
	}
	
	private void notifyError(String errorMessage) {
		notification.onException(new TAuthException(errorMessage));
	}
	
	private void onLoginSuccess(Packet packet) {
		try {
			UserAccess.AuthResponse authResponse = UserAccess.AuthResponse.parseFrom(packet.getPayload());
			long seq = authResponse.getPointId();
			int time = authResponse.getServerTime();
			notification.onLoginSuccess(seq, time);
		}catch (InvalidProtocolBufferException e){
			e.printStackTrace();
		}
		// Runs after the try block, so the listener hears of success even when the payload fails
		// to parse and notification.onLoginSuccess is skipped.
		listener.onLoginSuccess();
	}
	/**
	 * Matches the error text case-insensitively against four UC descriptions. Each match notifies
	 * its specific token event and then reports the session as lost. An empty or unmatched text
	 * reports a plain login failure.
	 */
	private void handleUcError(String errorMessage) {
		if (!TextUtils.isEmpty(errorMessage)) {
			TransportLogUtils.TestE("CoreService", "onLoginUCException:" + errorMessage);
			
			//一些明细UC错误的回调
			if (LoginErrorMsg.UC_AUTH_INVALID_TIMESTAMP.getDesc().equalsIgnoreCase(errorMessage)) {
				onInvalidTimestamp();
			} else if (LoginErrorMsg.UC_AUTH_TOKEN_EXPIRED.getDesc().equalsIgnoreCase(errorMessage)) {
				onTokenExpired();
			} else if (LoginErrorMsg.UC_AUTH_INVALID_TOKEN.getDesc().equalsIgnoreCase(errorMessage)) {
				onTokenInvalid();
			} else if (LoginErrorMsg.UC_AUTH_UNAVAILABLE_TOKEN.getDesc().equalsIgnoreCase(errorMessage)) {
				onTokenUnavailable();
			} else {
				listener.onLoginFailed();
			}
		} else {
			listener.onLoginFailed();
		}
	}
	private void handleAuthError(String errorMessage) {
		// A non-empty text matching neither known value falls back to onLoginFailed.
		if (!TextUtils.isEmpty(errorMessage)) {
			if (LoginErrorMsg.AUTHDATA_ERROR.getDesc().equalsIgnoreCase(errorMessage)) {
				//data错误
				onAuthDataError();
			} else if (LoginErrorMsg.ENCRYPT_UNSUPPORTED.getDesc().equalsIgnoreCase(errorMessage)) {
				TransportLogUtils.E(LoginErrorMsg.ENCRYPT_UNSUPPORTED.getDesc());
				//不支持加密
				onEncryptUnsupported();
			} else {
				listener.onLoginFailed();
			}
		} else {
			listener.onLoginFailed();
		}
	}

	private void onInvalidTimestamp() {
		notification.onTokenInvalidTimeStamp();
		listener.onSessionLost();
	}

	private void onTokenExpired() {
		notification.onTokenExpired();
		listener.onSessionLost();
	}

	private void onTokenUnavailable() {
		notification.onTokenUnavailable();
		listener.onSessionLost();
	}

	private void onTokenInvalid() {
		notification.onTokenInvalid();
		listener.onSessionLost();
	}

	/**
	 * Auth data errors reach notification as an invalid token, the same event onTokenInvalid
	 * sends.
	 */
	private void onAuthDataError(){
		TransportLogUtils.UploadLogE(TAG, "onLoginAuthExceptionAuthDataError");
		notification.onTokenInvalid();
		listener.onSessionLost();
	}

	/**
	 * Turns encryption off in the TokenStore passed to the constructor, then reports the session
	 * lost; unlike the other session-lost paths it sends no notification event.
	 */
	private void onEncryptUnsupported(){
		TransportLogUtils.UploadLogE(TAG, "onLoginAuthExceptionEncryptUnsupported");
		encryptionConfig.setEnabled(false);
		listener.onSessionLost();
	}
}
