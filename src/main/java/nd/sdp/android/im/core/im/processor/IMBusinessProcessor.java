/*
 * Reacts to system notifications that change local conversation state. processBusiness parses the
 * raw message text as JSON, then dispatches on the notification type. Group exit, kick or
 * dismissal removes the conversation named in info.convid. Public-number subscribe or collect
 * creates a P2P public-number conversation from the psp block. Unsubscribe removes the message's
 * own conversation, and a no-disturb change re-queries and stores that conversation's setting.
 * Other types are ignored, and a null message, null type or unparsable JSON stops before any
 * change.
 */
package nd.sdp.android.im.core.im.processor;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.imCore.businessProcessor.IBusinessProcessor;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbCom;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbSimple;
import nd.sdp.android.im.core.policy.noDisturb.NoDisturbSimpleList;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import org.json.JSONException;
import org.json.JSONObject;

public class IMBusinessProcessor implements IBusinessProcessor {

	public IMBusinessProcessor() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void processBusiness(SystemMessageImpl message) {
		if (message == null) {
			return;
		}
		SystemNotify systemNotify = message.getSystemNotify();
		if (systemNotify == null) {
			return;
		}
		JSONObject object;
		// Parsing happens before the switch, so even the unsubscribe case, which never reads the
		// JSON, is skipped when the raw text is not valid JSON.
		try {
			object = new JSONObject(message.getRawMessage());
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		switch (systemNotify) {
			case GROUP_SELF_EXIT:
			case GROUP_KICKED:
			case GROUP_DISMISSED:
				removeConversationFromInfo(object);
				break;
			case PSP_SUBSCRIBE_VALUE:
			case PSP_COLLECT_VALUE:
				createPublicNumberConversation(object);
				break;
			case PSP_UNSUBSCRIBE_VALUE:
				removeConversationByMessage(message);
				break;
			case POL_ND_CHANGE:
				handleNoDisturbChange(object);
				break;
			default:
				break;
		}
	}

	/**
	 * 处理免打扰信息改变的系统消息
	 *
	 * @param object
	 */
	private static void handleNoDisturbChange(JSONObject object) {
		String convid = object.optString("convid");
		if (TextUtils.isEmpty(convid)) {
			return;
		}
		// The query takes a list, so the single id is wrapped; only the first returned entity is
		// stored, together with the list's updateTime.
		ArrayList<String> convidList = new ArrayList<>();
		convidList.add(convid);
		NoDisturbSimpleList noDisturbInfo = NoDisturbCom.queryNoDisturbInfo(convidList);
		if (noDisturbInfo == null || noDisturbInfo.entities == null || noDisturbInfo.entities.isEmpty()) {
			return;
		}
		NoDisturbSimple noDisturbSimple = noDisturbInfo.entities.get(0);
		NoDisturbManager.INSTANCE.saveOrDelete(noDisturbSimple, noDisturbInfo.updateTime, null);
	}

	/**
	 * 创建公众号会话
	 *
	 * @param object
	 */
	private static void createPublicNumberConversation(JSONObject object) {
		JSONObject psp = object.optJSONObject("psp");
		if (psp != null) {
			// optString returns an empty string for an absent key, and that value is passed on as
			// is.
			String conId = psp.optString("conv_id");
			String chatterUri = psp.optString("uri");
			//直接创建新会话 并写入db
			IMSDKInstanceHolder.INSTANCE.getConversationManager()
					.createNewConversation(conId, chatterUri, EntityGroupType.P2P, MessageEntity.PUBLIC_NUMBER);
		}
	}

	/**
	 * 从message中获取会话id并删除该会话
	 *
	 * @param message
	 */
	private static void removeConversationByMessage(SDPMessageImpl message) {
		String conId = message.getConversationId();
		removeConversation2(conId);
	}

	/**
	 * 从系统消息的json中取会话id并删除该会话
	 *
	 * @param object
	 */
	private static void removeConversationFromInfo(JSONObject object) {
		JSONObject info = object.optJSONObject("info");
		if (info != null) {
			// An absent convid yields an empty string rather than null, so it still passes the
			// null check in removeConversation2.
			String convId = info.optString("convid");
			removeConversation2(convId);
		}
	}

	/**
	 * Removes the conversation through the conversation manager and then deletes its database
	 * record; a null id does nothing.
	 */
	private static void removeConversation2(String conversationId) {
		if (conversationId != null) {
			IMSDKInstanceHolder.INSTANCE.getConversationManager().removeConversation(conversationId);
			IMSDKInstanceHolder.INSTANCE.getConversationManager().deleteConversationFromDb(conversationId);
		}
	}

	@Override
	public boolean isNeedShowInUI(SystemNotify systemNotify, JSONObject jsonObject) {
		// A null type is never shown; otherwise the notification type's own value decides, and the
		// JSON argument is not consulted.
		return systemNotify == null ? false : systemNotify.getValue();
	}
}
