/*
 * Carries one round trip of a conversation membership check with IM. checkIsMember fires the
 * request event with conversationId and uid through AppFactory and returns null at once. The
 * answer arrives later as the result event, which this handler turns into a MemberCheckResult for
 * the sync-doc link's member permission observers.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.observer.MemberCheckResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;

/**
 * IM检测当前用户是否为讨论组的成员
 *
 */
public class ReceiveEvent_IMCheckIsMember extends ReceiveEvent_Base {

	/** IM response event */
	private static final String EVENT_CHECK_RESULT = "im_event_check_conversation_member_result";

	/** IM request event */
	private static final String IM_CHECK_USER_PERMISSION = "im_event_check_conversation_member_request";
	
	public ReceiveEvent_IMCheckIsMember() {
		super(EVENT_CHECK_RESULT, EVENT_CHECK_RESULT, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static MapScriptable checkIsMember(Context context, String confversionId, String uid) {
		MapScriptable parameters = new MapScriptable();
		parameters.put("conversationId", confversionId);
		parameters.put("uid", uid);
		AppFactory.instance().triggerEvent(context, IM_CHECK_USER_PERMISSION, parameters);
		
		return null;
	}

	@Override
	public MapScriptable onRecieveEvent(Context context, MapScriptable arg) {
		return imCheckIsMember(arg);
	}
	
	/**
	 * 监听 返回成员判断结果
	 * @param eventMap
	 * @return eventMap
	 */
	public MapScriptable imCheckIsMember(MapScriptable eventMap) {
		if (eventMap != null) {
			String confversionId = getMapString(eventMap, "conversationId");
			String uid = getMapString(eventMap, "uid");
			// check stays false when the key is absent or its value is not a Boolean, so a
			// malformed reply is reported as a failed check.
			Boolean check = false;
			if (eventMap.containsKey("check")) {
				Object temp = eventMap.get("check");
				if (temp instanceof Boolean) {
					check = (Boolean) eventMap.get("check");
				}
			}
			
			// Observers are notified only when both conversationId and uid are non-empty.
			// Otherwise the map comes back unchanged with no notification, and a null map comes
			// back as null.
			if (!StringUtils.isEmpty(confversionId) && !StringUtils.isEmpty(uid)){
				MemberCheckResult result = new MemberCheckResult();
				result.check = check;
				result.confversionId = confversionId;
				result.uid = uid;
				
				_SyncDocManager.instance.getSyncDocLink().notifyMemberPermissionObserver(result);
			}
		}
		
		return eventMap;
	}
	
}
