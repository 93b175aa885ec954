/*
 * Turns group-related system notifications into local group updates. processBusiness parses the
 * raw message text as JSON and switches on its SystemNotify type to a handler. Most handlers read
 * fields such as gid, members or info and pass them to the shared SdkContactGroupChangedListener
 * singleton, and role changes are also sent out as an app-wide event. isNeedShowInUI is a separate
 * entry point that decides whether a notification is shown in the conversation, in some cases by
 * reading the locally stored group through a GroupOperator. The class keeps no state of its own,
 * so calls may come in any order.
 */
package nd.sdp.android.im.contact.group.processor;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.SdkContactGroupChangedListener;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imCore.businessProcessor.IBusinessProcessor;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.roles.http.ChangeRole;
import nd.sdp.android.im.sdk.group.roles.http.DispatchGMemberRoleChanged;
import nd.sdp.android.im.sdk.group.roles.http.DispatchRoleHierarchy;
import nd.sdp.android.im.sdk.group.roles.http.DispatchRoleNameChanged;
import nd.sdp.android.im.sdk.group.roles.http.DispatchRolePermissionChanged;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupProcessor implements IBusinessProcessor {

	public GroupProcessor() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns early on a null message, a null notify type or a raw body that is not a JSON object.
	 * Any type without a case in the switch is parsed and logged but otherwise ignored.
	 */
	@Override
	public void processBusiness(SystemMessageImpl msg) {
		if (null == msg)
		{
			return;
		}
		SystemNotify systemNotify = msg.getSystemNotify();
		if (null == systemNotify)
		{
			return;
		}
		JSONObject messageContentJson;
		try {
			messageContentJson = new JSONObject(msg.getRawMessage());
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		Log.e("levelUp", messageContentJson.toString());
		
		switch (systemNotify)
		{
		case GROUP_CREATED:
			createGroup(messageContentJson);
			break;
		case GROUP_INFO_CHANGED:
			updateGroupInfo(messageContentJson);
			break;
		case GROUP_ICON_CHANGED:
			updateGroupIcon(messageContentJson);
			break;
		case GROUP_JOIN_ACCEPTED:  //增加群
			addGroup(messageContentJson);
			break;
		// Leaving voluntarily, being kicked and the group being dismissed all go to the same
		// removal path: clear the conversation, then drop the group.
		case GROUP_SELF_EXIT: //移除群+删消息
			removeGroup(messageContentJson);
			break;
		case GROUP_KICKED:
        case GROUP_DISMISSED:
			removeGroup(messageContentJson);
			break;
		case GROUP_MEMBER_ADDED: //邀请加群dispath
			addGroupMembers(messageContentJson);
			break;
		case GROUP_MEMBER_REMOVED: //踢人dispatch
			removeGroupMembers(messageContentJson);
            break;
        case GROUP_MEMBER_EXIT:    //成员主动退群dispatch
            memberQuit(messageContentJson);
            break;
        case GROUP_INVITATION_ACCEPTED: //接受邀请dispatch; 加群直接收GROUP_JOIN_ACCEPTED
            acceptGroupInvitation(messageContentJson);
            break;

        case GROUP_MEMBER_ROLE_CHANGED_NEW: // 新的角色修改通知
            changeMemberRolesNew(messageContentJson);
            break;
		case GROUP_ROLE_HIERARCHY_CHANGED:
			changeRoleHierarchy(messageContentJson);
			break;
		case GROUP_ROLE_RESET: // 角色权限重置通知
		case GROUP_ROLE_NAME_CHANGED: // 角色名称改变通知
            notifyRoleInfoChanged(messageContentJson);
			break;
		case GROUP_LEVEL_DOWN:
			degradeGroup(messageContentJson);
			break;
		case GROUP_LEVEL_UP:
			upgradeGroup(messageContentJson);
			break;
		}
	}

	private void degradeGroup(JSONObject messageContentJson) {
		SdkContactGroupChangedListener.INSTANCE.onGroupDegradeInGroupConversation(messageContentJson);

	}

	private void upgradeGroup(JSONObject messageContentJson) {
		SdkContactGroupChangedListener.INSTANCE.onGroupUpgradeInGroupConversation(messageContentJson);
	}

	/**
	 * Evaluated only for GROUP_MEMBER_ROLE_CHANGED_NEW. The result is false when the group is not
	 * stored locally or when parsing or lookup throws. It is true when role_id equals 1, or when
	 * the current user is one of the listed members and the operation type is "grant". Otherwise
	 * the notify type's default visibility applies. Example: role_id 3, members ["u1"], current
	 * user "u1", operation "grant" gives true.
	 */
	private boolean shouldShowRoleChange(SystemNotify systemNotify,JSONObject messageContentJson){
		try{
			DispatchGMemberRoleChanged dispatchGMemberRoleChanged = (DispatchGMemberRoleChanged) ClientResourceUtils
					.stringToObj(messageContentJson.toString(), DispatchGMemberRoleChanged.class);
			GroupOperator mGroupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
			Group group = mGroupOperator.dbGetGroup(dispatchGMemberRoleChanged.getGid());
			if(group==null){
				return false;
			}
			// optInt returns 0 when role_id is absent, so a missing role never matches 1.
			int roleID=messageContentJson.optInt("role_id");
			int operationRole = 1;
			if (roleID == operationRole) {
				return true;
			}
			for(String uri : dispatchGMemberRoleChanged.getMembers()){
				if(uri.equalsIgnoreCase(IMSDKGlobalVariable.getCurrentUri()) && dispatchGMemberRoleChanged.getOperationType().equalsIgnoreCase("grant")){
					return true;
				}
			}
		}catch(Exception e){
			return false;
		}
		return systemNotify.getValue();
	}

	@Override
	public boolean isNeedShowInUI(SystemNotify systemNotify,JSONObject data) {
		if(systemNotify == null)
        {
            return false;
        }
		if (systemNotify == SystemNotify.GROUP_MEMBER_ROLE_CHANGED_NEW) {
			return shouldShowRoleChange(systemNotify,data);
		} else if (systemNotify == SystemNotify.GROUP_MEMBER_ADDED || systemNotify == SystemNotify.GROUP_MEMBER_REMOVED || systemNotify == SystemNotify.GROUP_CREATED) {
			// The operator field is used first, and the owner_uri inside info is the fallback.
			// Notices from this one fixed id are hidden for the member added, member removed and
			// group created types.
			String id = data.optString("operator");
			if (TextUtils.isEmpty(id) && data.has("info")) {
				id = data.optJSONObject("info").optString("owner_uri");
			}
			if (!TextUtils.isEmpty(id) && id.equals("281474976720001")) {
				return false;
			}
		} else if (systemNotify == SystemNotify.GROUP_ROLE_NAME_CHANGED) {
			try {
				DispatchRoleNameChanged mInfo = (DispatchRoleNameChanged) ClientResourceUtils.stringToObj(data.toString(), DispatchRoleNameChanged.class);
				GroupOperator mGroupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
				Group group = mGroupOperator.dbGetGroup(mInfo.getGid());
				if(group==null){
					return false;
				}
				// A role-name change is shown only when it concerns the role the current user
				// holds in that group. A stored group with a different role falls through to the
				// default visibility.
				if (group.getRoleID() == mInfo.getRoleID()) {
					return true;
				}
			} catch (ResourceException e) {
				e.printStackTrace();
			}
		} else if (systemNotify == SystemNotify.GROUP_ROLE_PERMISSION_CHANGED) {
			try {
				DispatchRolePermissionChanged mInfo = (DispatchRolePermissionChanged) ClientResourceUtils.stringToObj(data.toString(), DispatchRolePermissionChanged.class);
				List<ChangeRole> changeRoles = mInfo.getChangeRoles();
				if (changeRoles != null && changeRoles.size() > 0) {
					GroupOperator mGroupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
					Group group = mGroupOperator.dbGetGroup(mInfo.getGid());
					if(group==null){
						return false;
					}
					for (ChangeRole role : changeRoles) {
						if (group.getRoleID() == role.getRoleID()) {
							// Writes the matched role id into the caller's data object before
							// returning true, so whoever passed data sees the extra cur_role_id
							// field afterwards. A null or empty changeRoles list, or no matching
							// role, gives false.
							data.put("cur_role_id",group.getRoleID());
							return true;
						}
					}
					return false;
				}else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return systemNotify.getValue();
	}
	/**
	 * 处理加群成功消息
	 */
	private void addGroup(JSONObject data)
	{
		// optLong yields 0 when gid is missing, and 0 is passed on unchecked.
		long gid = data.optLong("gid");		
		SdkContactGroupChangedListener.INSTANCE.onAddGroup(gid);
	}

	private void acceptGroupInvitation(JSONObject data)
	{
		String member_uri = data.optString("uri");
		String gid = data.optString("gid");
		if(gid != null)
		{
			// StringUtils.getLong turns the gid text into the numeric id expected by the listener.
			SdkContactGroupChangedListener.INSTANCE.onInviteGroupMemberAccept(StringUtils.getLong(gid), member_uri);
		}

	}
	/**
	 * 处理移除出群的消息
	 */
	private void removeGroup(JSONObject data)
	{
		JSONObject info = data.optJSONObject("info");
		if(info != null)
		{
			String groupID = info.optString("gid");
			if(groupID != null)
			{
				String conversationID = info.optString("convid");
				Log.d("chatLog", "remove group:" + conversationID + ",gid:" + groupID);
				if(conversationID != null) {
					// The conversation's messages and extra info are deleted before the group
					// itself is removed. If the conversation is not found, only the group removal
					// happens.
					IConversation conversation = _IMManager.instance.getConversation(conversationID);
					if(conversation!=null){
						((ConversationImpl)conversation).deleteAllMessageAndExtraInfo();
					}
				}
				long gid = StringUtils.getLong(groupID);

				SdkContactGroupChangedListener.INSTANCE.onRemoveGroup(gid);
			}
		}
	}

	/**
	 * 处理群成员添加消息
	 */
	private void addGroupMembers(JSONObject data)
	{
		// Every non-empty member string is collected. When the current user is among the added
		// members, the group is also created locally from the info block, because that user has
		// just joined it.
		long gid = data.optLong("gid");
		JSONArray userArray = data.optJSONArray("members");		
		List<String> userIdList = new ArrayList<String>();
		for(int i = 0; i < userArray.length(); i++)
		{
			if(TextUtils.isEmpty(userArray.optString(i)) == false)
			{
				userIdList.add(userArray.optString(i));
				if(userArray.optString(i).equals(IMSDKGlobalVariable.getCurrentUri())) {
					JSONObject info = data.optJSONObject("info");
					String conid = info.optString("convid");
					String ownerUri = info.optString("owner_uri");
					String gname = info.optString("gname");
					String introduction = info.optString("introduction");
					String gno = info.optString("gno");
					int tag = info.optInt("tag");
					String full_sequencer = info.optString("full_sequencer");
					String simple_sequencer = info.optString("simple_sequencer");
					int msg_policy = info.optInt("msg_policy");
					// The third argument is fixed at 0, as in createGroup.
					SdkContactGroupChangedListener.INSTANCE.onAddGroup(conid,ownerUri,0,gid,gname,tag,gno,introduction,full_sequencer,simple_sequencer,msg_policy);
				}
			}
		}		
		// The member notice is sent once at the end with the whole list, even if the current
		// user's entry already triggered onAddGroup above.
		SdkContactGroupChangedListener.INSTANCE.onAddGroupMember(gid, userIdList);
	}
	
	/**
	 * 创建群
	 */
	private void createGroup(JSONObject data)
	{
		JSONObject info = data.optJSONObject("info");
		// A gid of 0 or below, including a missing one, makes the whole message a no-op.
		long gid = info.optLong("gid");
		if(gid>0){
		String conid = info.optString("convid");
		String ownerUri = info.optString("owner_uri");
		String gname = info.optString("gname");
		String introduction = info.optString("introduction");
		String gno = info.optString("gno");
		int tag = info.optInt("tag");
		String full_sequencer = info.optString("full_sequencer");
		String simple_sequencer = info.optString("simple_sequencer");
		int msg_policy = info.optInt("msg_policy");
		SdkContactGroupChangedListener.INSTANCE.onAddGroup(conid,ownerUri,0,gid,gname,tag,gno,introduction,full_sequencer,simple_sequencer,msg_policy);
		// After the group is added, the stored copy is read back and its level id is set to 0
		// before saving again. A failed save is only printed.
		GroupOperator mGroupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
		Group group = mGroupOperator.dbGetGroup(gid);
		if (group != null) {
			group.setLevelID(0);
			try {
				mGroupOperator.dbSaveGroup(group);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		}
	}

    /**
     * 处理群角色变更
     */
    private void changeMemberRolesNew(JSONObject messageContentJson) {
        if (messageContentJson == null) return;

        // Stops when there are no members. A role_id of 0 or below, which includes a missing one,
        // also skips both the event and the listener call.
        String gid = messageContentJson.optString("gid");
        List<String> userIdList = getMemberList(messageContentJson);
        if (gid == null || userIdList == null || userIdList.size() <= 0) {
            return;
        }

        int roleId = messageContentJson.optInt("role_id");
        if (roleId > 0) {
            notifyRoleInfoChanged(messageContentJson);
            SdkContactGroupChangedListener.INSTANCE.onGroupMemberRoleChangedNew(IMSDKGlobalVariable.getContext(), Long.parseLong(gid), userIdList, roleId);
        }
    }

    /**
     * 通知Role改变
     */
    private void notifyRoleInfoChanged(JSONObject messageContentJson) {
        // The whole notification is passed as JSON text under the key "dispatch" in the
        // im_event_group_role_info_changed event. Role hierarchy changes, role resets, role name
        // changes and member role changes all use this path.
        MapScriptable param = new MapScriptable();
        param.put("dispatch", messageContentJson.toString());
        AppFactory.instance().triggerEvent(
                IMSDKGlobalVariable.getContext(),
                "im_event_group_role_info_changed",
                param);
    }

	/**
	 * The event is fired only after the payload parses into DispatchRoleHierarchy. Any failure is
	 * printed and neither the event nor the listener call happens.
	 */
	private void changeRoleHierarchy(JSONObject messageContentJson) {
		if (messageContentJson == null)
			return;
		try {
			DispatchRoleHierarchy info = (DispatchRoleHierarchy) ClientResourceUtils.stringToObj(messageContentJson.toString(), DispatchRoleHierarchy.class);
			long gid = info.getGid();
			List<RoleInfo> roleInfoList = info.getRoleInfoList();
			notifyRoleInfoChanged(messageContentJson);
			SdkContactGroupChangedListener.INSTANCE.onGroupRoleHierarchyChanged(gid, roleInfoList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理群成员移除消息
	 */
	private void removeGroupMembers(JSONObject data)
	{
		String gid = data.optString("gid");
		if(gid != null)
		{
			// A message without a members array still reaches the listener, with an empty list.
			ArrayList<String> memberList = getMemberList(data);
			SdkContactGroupChangedListener.INSTANCE.onRemoveGroupMember(StringUtils.getLong(gid), memberList);
		}
	}

	/**
	 * Always returns a list and never null. A missing or non-array members field is caught and
	 * gives an empty list. Each element is turned into text with String.valueOf, so a numeric
	 * entry 123 becomes "123".
	 */
	private ArrayList<String> getMemberList(JSONObject data) {
		ArrayList<String> memberList = new ArrayList<>();

		try {
			JSONArray members = data.getJSONArray("members");
			if(members != null && members.length() > 0){
				for (int i = 0; i < members.length(); i++) {
					memberList.add(String.valueOf(members.get(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return memberList;
	}

    /**
     * 处理成员主动退群
     */
	private void memberQuit(JSONObject data) {
        String gid = data.optString("gid");
        if(gid == null){
            return;
        }
        // For a voluntary exit, the member who left is taken from the operator field, not from a
        // members list.
        String member_uri = data.optString("operator");
        SdkContactGroupChangedListener.INSTANCE.onGroupMemberQuit(StringUtils.getLong(gid), member_uri);

    }
	private void updateGroupInfo(JSONObject data)
	{
		JSONObject info = data.optJSONObject("info");
		// The whole info object, including gid, is passed on as JSON text for the listener to
		// apply.
		long gid = info.optLong("gid");
		SdkContactGroupChangedListener.INSTANCE.onGroupInfoChange(gid, info.toString());
	}
	private void updateGroupIcon(JSONObject data)
	{
		String gid = data.optString("gid");
		// The icon change is forwarded only when gid is a non-empty string, and it stays a string
		// rather than a number here.
		if(!TextUtils.isEmpty(gid)){
			SdkContactGroupChangedListener.INSTANCE.onGroupIconChange(gid);
		}
	}
}
