/*
 * Builds telephony messages from raw text; like sync messages they are not saved, need no
 * feedback, are hidden from conversations and use QoS flag 1, but they belong to the P2P entity
 * group.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class TelMessageImpl extends SDPMessageImpl {
	public TelMessageImpl(){
		super();
		isSaveDb = false;
		isNeedFeedback = false;
		isNeedShowInConversation = false;
		mQosFlag = 1;
		mEntityGroupType = EntityGroupType.P2P.getValue();
		// 初始化类型
		contentType = ContentType.TEL.getStringValue();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static TelMessageImpl newInstance(String text) {
		TelMessageImpl message = new TelMessageImpl();
		message.setRawMessage(text);
		return message;
	}

	/**
	 * 消息事件
	 */
	public static final String EVENT_NAME = "receive_tel_message";
}
