package nd.sdp.android.im.contact.group;

import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.groupFile.GroupFileSession;
import nd.sdp.android.im.contact.group.http_post_param.ApplyGroupMemberCont;
import nd.sdp.android.im.contact.group.http_post_param.CreateGroupCont;
import nd.sdp.android.im.contact.group.http_post_param.UriDefCont;
import nd.sdp.android.im.contact.group.http_post_param.UriListCont;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupUserConf;
import nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.ResultGetGroupList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.contact.group.model.ResultGetRecomGroupList;
import nd.sdp.android.im.contact.group.model.ResultGroupInvite;
import nd.sdp.android.im.contact.group.model.ResultGroupMemberSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupRequestList;
import nd.sdp.android.im.contact.group.model.ResultGroupSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSynInfoRev;
import nd.sdp.android.im.contact.group.model.ResultGroupSynRev;
import nd.sdp.android.im.contact.group.model.ResultSearchGroupList;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.contact.group.model.SRelatedGroupList;
import nd.sdp.android.im.contact.group.model.UserConfirmGroupInviteesCont;
import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/**
 * The REST calls of the group service (GroupFactory.getBaseUrl()): groups, members, notices,
 * requests, invitations, sync and recommendations. Paths follow the service's resource layout,
 * base/groups/{gid}/..., as the group daos of this package do. Calls declared without an exception
 * return null (or false) when the request fails.
 */
public final class GroupHttpCom {
    private static final String TAG = "GroupHttpCom";
    private static GroupHttpCom sInstance;

    private GroupHttpCom() {
    }

    public static synchronized GroupHttpCom getInstance() {
        if (sInstance == null) {
            sInstance = new GroupHttpCom();
        }
        return sInstance;
    }

    private static ClientResource resource(String path) {
        ClientResource resource = new ClientResource(GroupFactory.getBaseUrl() + path);
        ClientResourceTool.addContactHeader(resource);
        return resource;
    }

    private static String page(String path, long offset, long limit) {
        return path + (path.contains("?") ? "&" : "?") + "$offset=" + offset + "&$limit=" + limit;
    }

    // ---------------------------------------------------------------- create / detail

    /** Creates a group with a join request policy. */
    public GroupDetail createGroup(String myUri, String name, GroupJoinRequestPolicy policy, List<String> members,
                                   int tag, int msgPolicy, String introduction) throws ResourceException {
        CreateGroupCont cont = new CreateGroupCont();
        cont.setGroupName(name);
        cont.setRequestPolicy(policy == null ? 0 : policy.getValue());
        cont.setMembers(members == null ? new ArrayList<String>() : members);
        cont.setTag(tag);
        cont.setMsgPolicy(msgPolicy);
        cont.setIntroduction(introduction);
        return resource("/groups").post(cont, GroupDetail.class);
    }

    /** Creates a group with a join request policy and a role template (empty: the default roles). */
    public GroupDetail createGroup(String myUri, String name, GroupJoinRequestPolicy policy, List<String> members,
                                   int tag, int msgPolicy, String introduction, String roleTemplateId)
            throws ResourceException {
        CreateGroupCont cont = new CreateGroupCont();
        cont.setGroupName(name);
        cont.setRequestPolicy(policy == null ? 0 : policy.getValue());
        cont.setMembers(members == null ? new ArrayList<String>() : members);
        cont.setTag(tag);
        cont.setMsgPolicy(msgPolicy);
        cont.setIntroduction(introduction);
        cont.setRoleTemplateID(roleTemplateId == null ? "" : roleTemplateId);
        return resource("/groups").post(cont, GroupDetail.class);
    }

    /** Creates a group with a join policy template and a role template. */
    public GroupDetail createGroupWithJoinPolicy(String myUri, String name, List<String> members, int tag,
                                                 int msgPolicy, GroupJoinPolicy joinPolicy, String introduction,
                                                 String roleTemplateId) throws Exception {
        CreateGroupCont cont = new CreateGroupCont();
        cont.setGroupName(name);
        cont.setMembers(members == null ? new ArrayList<String>() : members);
        cont.setTag(tag);
        cont.setMsgPolicy(msgPolicy);
        cont.setIntroduction(introduction);
        cont.setRoleTemplateID(roleTemplateId == null ? "" : roleTemplateId);
        if (joinPolicy != null) {
            ModelModifyGroupJoinPolicyParam param = new ModelModifyGroupJoinPolicyParam();
            param.setFromJoinStrategy(joinPolicy);
            cont.setJoinPolicyParam(param);
        }
        return resource("/groups").post(cont, GroupDetail.class);
    }

    /** Creates a group with a join policy template. */
    public GroupDetail createGroupWithJoinPolicy(String myUri, String name, List<String> members, int tag,
                                                 int msgPolicy, GroupJoinPolicy joinPolicy, String introduction)
            throws Exception {
        CreateGroupCont cont = new CreateGroupCont();
        cont.setGroupName(name);
        cont.setMembers(members == null ? new ArrayList<String>() : members);
        cont.setTag(tag);
        cont.setMsgPolicy(msgPolicy);
        cont.setIntroduction(introduction);
        if (joinPolicy != null) {
            ModelModifyGroupJoinPolicyParam param = new ModelModifyGroupJoinPolicyParam();
            param.setFromJoinStrategy(joinPolicy);
            cont.setJoinPolicyParam(param);
        }
        return resource("/groups").post(cont, GroupDetail.class);
    }

    /** The group's detail as the server gives it (gid, convid, gname, tag, msg_policy...). */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getGroupDetail(long gid) throws ResourceException {
        return resource("/groups/" + gid).get(HashMap.class);
    }

    /** The group; null when the request fails. */
    public Group getGroup(String uri, long gid) {
        try {
            return resource("/groups/" + gid).get(Group.class);
        } catch (ResourceException e) {
            Log.w(TAG, "getGroup " + gid + ": " + e.getMessage());
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> modifyGroupDetail(long gid, Map<String, Object> params) throws ResourceException {
        return resource("/groups/" + gid).patch(params, HashMap.class);
    }

    public void dissolveGroup(long gid) throws ResourceException {
        resource("/groups/" + gid).delete();
    }

    /** Groups the user is in, one page. */
    public ResultGetGroupList getGroupList(String uri, long offset, long limit) throws ResourceException {
        return resource(page("/users/" + uri + "/groups", offset, limit)).get(ResultGetGroupList.class);
    }

    // ---------------------------------------------------------------- user settings

    /** The user's group settings (invitation settings); null when the request fails. */
    public GroupUserConf getGroupUserConf(String uri) {
        try {
            return resource("/users/" + uri + "/group_cfg").get(GroupUserConf.class);
        } catch (ResourceException e) {
            Log.w(TAG, "getGroupUserConf: " + e.getMessage());
            return null;
        }
    }

    public void putGroupUserConf(String uri, GroupUserConf conf) throws ResourceException {
        resource("/users/" + uri + "/group_cfg").put(conf);
    }

    /** Sets how the user receives the group's messages; false when the request fails. */
    public boolean modGroupMessageConfig(long gid, String uri, GroupMessageConfig config) {
        Map<String, Object> body = new HashMap<>();
        body.put("cfg_mobile", String.valueOf(config == null ? GroupMessageConfig.GroupMessageReceiveAndRemind.getIntValue()
                : config.getIntValue()));
        try {
            resource("/groups/" + gid + "/members/" + uri + "/msg_cfg").put(body);
            return true;
        } catch (ResourceException e) {
            Log.w(TAG, "modGroupMessageConfig: " + e.getMessage());
            return false;
        }
    }

    // ---------------------------------------------------------------- notices

    /** One page of the group's notices; null when the request fails. */
    public ResultGetGroupNoticeList getGroupNoticeList(long gid, int offset, int limit) {
        try {
            return resource(page("/groups/" + gid + "/notices", offset, limit)).get(ResultGetGroupNoticeList.class);
        } catch (ResourceException e) {
            Log.w(TAG, "getGroupNoticeList: " + e.getMessage());
            return null;
        }
    }

    public GroupNotice postGroupNotice(long gid, PostGroupNotice notice) throws ResourceException {
        return resource("/groups/" + gid + "/notices").post(notice, GroupNotice.class);
    }

    public void modifyGroupNotice(long gid, long noticeId, PostGroupNotice notice) throws ResourceException {
        resource("/groups/" + gid + "/notices/" + noticeId).put(notice);
    }

    public GroupNotice deleteGroupNotice(long gid, long noticeId, PostGroupNotice notice) throws ResourceException {
        return resource("/groups/" + gid + "/notices/" + noticeId + "/actions/delete").post(notice, GroupNotice.class);
    }

    // ---------------------------------------------------------------- members

    public ResultGetGroupMemberList getGroupMemberList(long gid, int offset, int limit) throws ResourceException {
        return resource(page("/groups/" + gid + "/members", offset, limit)).get(ResultGetGroupMemberList.class);
    }

    /** A member's detail; null when the request fails. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getGroupMemberDetail(long gid, String uri) {
        try {
            return resource("/groups/" + gid + "/members/" + uri).get(HashMap.class);
        } catch (ResourceException e) {
            Log.w(TAG, "getGroupMemberDetail: " + e.getMessage());
            return null;
        }
    }

    public boolean modGroupMemberInfo(long gid, String uri, Map<String, Object> params) throws ResourceException {
        resource("/groups/" + gid + "/members/" + uri).patch(params);
        return true;
    }

    public void removeGroupMember(long gid, String uri) throws ResourceException {
        resource("/groups/" + gid + "/members/" + uri).delete();
    }

    public void quitGroup(long gid, String uri) throws ResourceException {
        resource("/groups/" + gid + "/members/" + uri + "/actions/quit").post(new HashMap<String, Object>());
    }

    public void addGroupAdmin(long gid, String... uris) throws ResourceException {
        UriListCont cont = new UriListCont();
        cont.setUris(uris == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(uris)));
        resource("/groups/" + gid + "/admins").post(cont);
    }

    public void cancelGroupAdmin(long gid, String uri) throws ResourceException {
        resource("/groups/" + gid + "/admins/" + uri).delete();
    }

    public void transferGroup(long gid, String uri) throws ResourceException {
        UriDefCont cont = new UriDefCont();
        cont.setUri(uri);
        resource("/groups/" + gid + "/actions/transfer").post(cont);
    }

    // ---------------------------------------------------------------- invitations and requests

    public ResultGroupInvite inviteGroup(long gid, String... uris) throws ResourceException {
        UriListCont cont = new UriListCont();
        cont.setUris(uris == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(uris)));
        return resource("/groups/" + gid + "/invitees").post(cont, ResultGroupInvite.class);
    }

    public void confirmGroupInvitees(long gid, UserConfirmGroupInviteesCont cont) throws ResourceException {
        resource("/groups/" + gid + "/invitees/actions/confirm").patch(cont);
    }

    /** Asks to join the group with a note. */
    public ResultUserReq joinGroupRequest(long gid, String remark) throws ResourceException {
        ApplyGroupMemberCont cont = new ApplyGroupMemberCont();
        cont.setNote(remark);
        return resource("/groups/" + gid + "/requests").post(cont, ResultUserReq.class);
    }

    /** Accepts or refuses (agree 1/0) the join request of requester. */
    public void approveGroup(String requester, long gid, PatchGroupApproveCont cont) throws ResourceException {
        resource("/groups/" + gid + "/requests/" + requester).patch(cont);
    }

    /** One page of the join requests of the group; null when the request fails. */
    public ResultGroupRequestList getGroupJoinRequestList(long gid, int offset, int limit) {
        try {
            return resource(page("/groups/" + gid + "/requests", offset, limit)).get(ResultGroupRequestList.class);
        } catch (ResourceException e) {
            Log.w(TAG, "getGroupJoinRequestList: " + e.getMessage());
            return null;
        }
    }

    // ---------------------------------------------------------------- search and recommendation

    /** Groups found by type (group number, name...) and key; null when the request fails. */
    public ResultSearchGroupList searchGroupList(int queryType, String queryId, int offset, int limit) {
        try {
            return resource(page("/groups/actions/search?type=" + queryType + "&key=" + encode(queryId), offset, limit))
                    .get(ResultSearchGroupList.class);
        } catch (ResourceException e) {
            Log.w(TAG, "searchGroupList: " + e.getMessage());
            return null;
        }
    }

    /** The group with the number gid, as a search result. */
    public ResultSearchGroupList searchGroup(long gid) throws ResourceException {
        return resource("/groups/actions/search?gid=" + gid).get(ResultSearchGroupList.class);
    }

    public ResultSearchGroupList searchGroupByKeyword(String keyword, int offset, int limit) throws ResourceException {
        return resource(page("/groups/actions/search?keyword=" + encode(keyword), offset, limit))
                .get(ResultSearchGroupList.class);
    }

    public ResultGetRecomGroupList getRecomGroupList(long offset, long limit) throws ResourceException {
        ClientResource resource = new ClientResource(page(GroupFactory.getRecommendBaseUrl() + "/recommend_groups", offset, limit));
        ClientResourceTool.addContactHeader(resource);
        return resource.get(ResultGetRecomGroupList.class);
    }

    // ---------------------------------------------------------------- related groups (group assistant)

    public SRelatedGroupList getRelatedGroups(String uri, int offset, int limit) throws ResourceException {
        return resource(page("/users/" + uri + "/related_groups", offset, limit)).get(SRelatedGroupList.class);
    }

    public void deleteRelatedGroup(String uri, long gid) throws ResourceException {
        resource("/users/" + uri + "/related_groups/" + gid).delete();
    }

    // ---------------------------------------------------------------- sync

    public ResultGroupSynRev getGroupSynRev(String uri) throws ResourceException {
        return resource("/users/" + uri + "/groups/revision").get(ResultGroupSynRev.class);
    }

    public ResultGroupSyn getGroupSyn(String uri, long startRevision, long count) throws ResourceException {
        return resource("/users/" + uri + "/groups/actions/sync?rev=" + startRevision + "&count=" + count)
                .get(ResultGroupSyn.class);
    }

    public ResultGroupSynInfoRev getGroupSynInfoRev(String gid) throws ResourceException {
        return resource("/groups/" + gid + "/info_revision").get(ResultGroupSynInfoRev.class);
    }

    public ResultGroupMemberSyn getGroupMemberSyn(long gid, long startRevision, long count) throws ResourceException {
        return resource("/groups/" + gid + "/members/actions/sync?rev=" + startRevision + "&count=" + count)
                .get(ResultGroupMemberSyn.class);
    }

    // ---------------------------------------------------------------- content service sessions

    /** The content service session of the group's files; null when the request fails. */
    public GroupFileSession getGroupsContentSession(long gid) {
        return session("/groups/" + gid + "/sessions/file");
    }

    /** The content service session of the group's avatar; null when the request fails. */
    public GroupFileSession getGroupsAvatarSession(long gid) {
        return session("/groups/" + gid + "/sessions/avatar");
    }

    private static GroupFileSession session(String path) {
        try {
            return resource(path).post(new HashMap<String, Object>(), GroupFileSession.class);
        } catch (ResourceException e) {
            Log.w(TAG, "session " + path + ": " + e.getMessage());
            return null;
        }
    }

    private static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }
}
