/*
 * Implements the group operations by delegating server calls to the shared GroupHttpCom and
 * keeping local copies of groups, members and related groups in the contact database through
 * DbUtils. Network methods mostly pass their arguments straight through, while a few turn server
 * replies into Group objects with GroupOperation.getNewGroupInstance and add extra detail entries.
 * Database methods build Selector or WhereBuilder queries, and two of them build raw SQL text from
 * the SQL_ constants. Sync revision numbers and sync times are read from and written to
 * GroupConfig rather than the database. The insert methods for related and aid groups are
 * synchronized and stamp each row with an update time in seconds, and the paged reads sort on that
 * time.
 */
package nd.sdp.android.im.contact.group;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.model.AidGroupDB;
import nd.sdp.android.im.contact.group.model.GroupConfig;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.GroupNode;
import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupRequest;
import nd.sdp.android.im.contact.group.model.GroupUserConf;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.contact.group.model.RelatedGroupDB;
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
import nd.sdp.android.im.contact.group.model.SRelatedGroup;
import nd.sdp.android.im.contact.group.model.UserConfirmGroupInviteesCont;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.exception.ContactBizException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupOperation;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;

/**
 * Every database method opens its own DbUtils through ContactDbUtil and keeps no connection
 * between calls, so the only state held by an instance is the HTTP helper.
 */
public class GroupOperatorImpl implements GroupOperator {

    public static final int RELATED_GROUP_FIRST_ORDER = 1;
    /**
     * Raw SQL fragments for dbGetGroupList and dbSearchGroup; most are padded with spaces on both
     * sides so they can be joined without adding separators.
     */
    public static final String SQL_LIKE_WILDCARD = "%";
    public static final String SQL_ASC = " ASC ";
    public static final String SQL_NOCASE = " NOCASE ";
    public static final String SQL_OPERATOR_AND = " AND ";
    public static final String SQL_OPERATOR_OR = " OR ";
    public static final String SQL_COMMA = " , ";
    public static final String SQL_COLLATE = " COLLATE ";
    public static final String SQL_SINGLE_QUOTE = "'";
    public static final String SQL_OPERATOR_EQUAL = " = ";
    public static final String SQL_OPERATOR_LIKE = " LIKE ";
    public static final String SQL_OPEN_PARENTHESIS = " ( ";
    public static final String SQL_CLOSE_PARENTHESIS = " ) ";
    public static final String SQL_OPERATOR_LIMIT = " LIMIT ";
    public static final String SQL_OPERATOR_OFFSET = " OFFSET ";
    public static final String SQL_OPERATOR_GRATER_THAN = " > ";
    public static final String SQL_ORDER_BY = " ORDER BY ";
    public static final String SQL_INSERT_INTO = "INSERT INTO ";
    public static final String SQL_VALUES = " VALUES ";
    /**
     * Set once in the constructor from the GroupHttpCom singleton; every network call except the
     * sync and recommendation methods goes through this field.
     */
    private GroupHttpCom httpCom = null;

    /**
     * The Context argument is not read; the HTTP helper comes from the process-wide GroupHttpCom
     * instance.
     */
    public GroupOperatorImpl(Context context) {
        httpCom = GroupHttpCom.getInstance();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public GroupDetail createGroup(String myUri, String name, GroupJoinRequestPolicy policy, List<String> members, int tag, GroupMsgPolicy groupMsgPolicy, String introduction) throws Exception {
        return httpCom.createGroup(myUri, name, policy, members, tag, groupMsgPolicy.getIntValue(), introduction);
    }

    @Override
    public GroupDetail createGroup(String myUri, String name, List<String> members, int tag, GroupMsgPolicy groupMsgPolicy, GroupJoinPolicy groupJoinPolicy, String introduction) throws Exception {
        return httpCom.createGroupWithJoinPolicy(myUri, name, members, tag, groupMsgPolicy.getIntValue(), groupJoinPolicy, introduction);
    }

    @Override
    public GroupUserConf getGroupUserConf(String uri) {
        return httpCom.getGroupUserConf(uri);
    }

    @Override
    public Map<String,Object> getGroupDetail(long gId) throws ResourceException {
        return httpCom.getGroupDetail(gId);
    }

    @Override
    public Observable<Map<String, Object>> getGroupDetailObservable(long gid) {
        // Observable.create defers the request until subscription, and the subscribe handler
        // receives this operator and the gid so it can run the detail lookup.
        return Observable.create(new GroupOperatorImplGroupDetailOnSubscribe(this, gid));
    }

    @Override
    public Group getGroupFromNet(long gId) {
        // The current user's URI comes from IMSDKGlobalVariable at call time, so the request
        // reflects whichever user is logged in when it runs.
        String uri = getUri();
        return httpCom.getGroup(uri, gId);
    }

    @Override
    public Group getListenGroupByConversationID(String conversationID) throws Exception {

        // (1) request server
        Map<String, Object> groupInfo = httpCom.getGroupDetail(StringUtils.getLong(conversationID));
        String conversationId = (String) groupInfo.get("convid");
        String creatorid = (String) groupInfo.get("creatorid");
        String createTimeStamp = "ctime";
        long ctime = 0;
        // ctime stays 0 when the server omits it; otherwise its value goes through String.valueOf
        // so either a number or a numeric string is accepted.
        if (groupInfo.get(createTimeStamp) != null) {
            ctime = StringUtils.getLong(String.valueOf(groupInfo.get(createTimeStamp)));
        }

        String gidTag = "gid";
        long gid = 0;
        if (groupInfo.get(gidTag) != null) {
            // A missing gid leaves 0; a present value is parsed from its string form.
            gid = StringUtils.getInt(String.valueOf(groupInfo.get(gidTag)));
        }
        String name = (String) groupInfo.get("gname");
        String gno = (String) groupInfo.get("gno");
        String intro = (String) groupInfo.get("introduction");
        // These casts unbox Integer values from the map, so a missing tag or msg_policy key throws
        // NullPointerException and a value of another boxed type throws ClassCastException.
        int tag = (int) groupInfo.get("tag");
        int gms_policy = (int) groupInfo.get("msg_policy");
        String fullSequencer = (String)groupInfo.get("full_sequencer");
        String sequencer = (String)groupInfo.get("simple_sequencer");
        // The group is built from the detail map and then written locally, so a successful lookup
        // also refreshes the database row for this gid.
        Group group = GroupOperation.getNewGroupInstance(conversationId, creatorid, ctime, gid, name, tag, gno, intro, fullSequencer, sequencer, gms_policy);

        // (2) save group info into database
        dbSaveGroup(group);

        // (3) return group info
        return group;
    }

    @Override
    public void putGroupUserConf(String uri, GroupUserConf groupUserConf) throws ResourceException {
        httpCom.putGroupUserConf(uri, groupUserConf);
    }

    @Override
    public ResultGetGroupNoticeList getGroupNoticeList(long groupId, int page, int size) {
        return httpCom.getGroupNoticeList(groupId, page, size);
    }

    @Override
    public ResultGetGroupMemberList getGroupMemberList(long groupId, int page, int size) throws ResourceException {
        return httpCom.getGroupMemberList(groupId, page, size);
    }

    @Override
    public Map<String, Object> getGroupMemberDetail(long groupId, String uri) {
        return httpCom.getGroupMemberDetail(groupId, uri);
    }

    @Override
    public Map<String, Object> modifyGroupDetail(long groupId, Map<String, Object> params) throws ResourceException {
        return httpCom.modifyGroupDetail(groupId, params);
    }

    @Override
    public GroupNotice postGroupNotice(long groupId, PostGroupNotice noticeContent) throws ResourceException {
        return httpCom.postGroupNotice(groupId, noticeContent);
    }

    @Override
    public void modifyGroupNotice(long groupId, long noticeId, PostGroupNotice noticeContent) throws ResourceException {
        httpCom.modifyGroupNotice(groupId, noticeId, noticeContent);
    }

    @Override
    public GroupNotice deleteGroupNotice(long groupId, long noticeId, PostGroupNotice noticeContent) throws ResourceException {
        return httpCom.deleteGroupNotice(groupId, noticeId, noticeContent);
    }

    @Override
    public void dissolveGroup(long groupId) throws ResourceException {
        httpCom.dissolveGroup(groupId);
    }

    @Override
    public void approveGroup(String inviter, long groupId, PatchGroupApproveCont patchGroupApproveCont) throws ResourceException {
        httpCom.approveGroup(inviter, groupId, patchGroupApproveCont);
    }

    @Override
    public ResultGroupInvite inviteGroup(long gId, String... uris) throws ResourceException {
        return httpCom.inviteGroup(gId, uris);
    }

    @Override
    public boolean modGroupMemberInfo(long gid, String uri, Map<String, Object> params) throws ResourceException {
        return httpCom.modGroupMemberInfo(gid, uri, params);
    }

    @Override
    public boolean removeGroupMember(long gId, String uri) throws ResourceException {
        // Returns true whenever the call finishes; a failed request reaches the caller as a
        // ResourceException, not as false. addGroupAdmin, cancelGroupAdmin and transferGroup below
        // follow the same rule.
        httpCom.removeGroupMember(gId, uri);
        return true;
    }

    @Override
    public boolean addGroupAdmin(long gId, String... uris) throws ResourceException {
        httpCom.addGroupAdmin(gId, uris);
        return true;
    }

    @Override
    public boolean cancelGroupAdmin(long gId, String uri) throws ResourceException {
        httpCom.cancelGroupAdmin(gId, uri);
        return true;
    }

    @Override
    public void userQuitGroup(long groupId, String uri) throws ResourceException {
        httpCom.quitGroup(groupId, uri);
    }

    @Override
    public ResultSearchGroupList userSearchGroup(int queryType, String queryId, int page, int size) {
        return httpCom.searchGroupList(queryType, queryId, page, size);
    }

    @Override
    public ResultUserReq userJoinGroupReq(long groupId, String remark) throws ClassCastException, ResourceException {
        return httpCom.joinGroupRequest(groupId, remark);
    }

    @Override
    public void userConfirmGroupInvitees(long groupId, UserConfirmGroupInviteesCont userConfirmGroupInviteesCont) throws ResourceException {
        httpCom.confirmGroupInvitees(groupId, userConfirmGroupInviteesCont);
    }

    @Override
    public boolean transferGroup(long groupId, String uri) throws ResourceException {
        httpCom.transferGroup(groupId, uri);
        return true;
    }

    @Override
    public void dbSaveGroup(Group group) throws DbException {
        if (group != null) {
            // Looks up any stored row with the same gid before saving; saveOrUpdate then inserts a
            // new row or overwrites the existing one.
            Group oldGroup = dbGetGroup(group.getGid());
            if (oldGroup != null && group.getLastLevelID() > 0) {
                group.setLastLevelID(group.getLastLevelID());
            }
            ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).saveOrUpdate(group);
        }
    }

    @Override
    public void dbSaveOrUpdateGroupMember(GroupMember groupMember) throws DbException {
        // Writes the member through replace into the contack_group_member table, so an existing
        // row with the same key is overwritten instead of causing a conflict.
        ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).replace(groupMember, "contack_group_member");
    }

    @Override
    public void dbModGroupMember(GroupMember modGroupMember) {
        try {
            // Same write as dbSaveOrUpdateGroupMember, but a DbException is logged and swallowed
            // instead of being thrown.
            ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).replace(modGroupMember, "contack_group_member");
        } catch (DbException e) {
            Log.d("GroupOperatorImpl", "modify group member to database failed!");
            e.printStackTrace();
        }
    }

    @Override
    public GroupMember dbGetGroupMemberByUri(long groupId, String uri) {
        GroupMember groupMember = null;
        try {
            Selector selector = Selector.from(GroupMember.class);
            // Matches on both group id and member URI; findFirst returns null when no row matches,
            // and null is also returned after a logged DbException.
            selector.where("_gid", "=", groupId).and("_uri", "=", uri);
            groupMember = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findFirst(selector);
        } catch (DbException e) {
            Log.d("GroupOperatorImpl", "get group member from database by uri failed!");
            e.printStackTrace();
        }

        return groupMember;
    }

    @Override
    public List<GroupMember> dbGetGroupMembers(long group_id) {
        List<GroupMember> list = null;

        try {
            Selector selector = Selector.from(GroupMember.class);
            selector.where("_gid", "=", group_id);
            // Returns every stored member of the group without paging; the result is null when the
            // query throws.
            list = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findAll(selector);
        } catch (DbException e) {
            Log.d("GroupOperatorImpl", "get group member from database by uri failed!");
            e.printStackTrace();
        }

        return list;
    }

    @Override
    public void dbSaveGroupMemberList(long _gid, List<GroupMember> list) throws DbException {
        // A null or empty list returns at once and leaves the stored members of the group
        // untouched.
        if (list != null && list.size()!=0) {
            WhereBuilder whereBuilder = WhereBuilder.b("_gid","=",_gid);
            DbUtils dbUtils = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext());
            // All rows for this group are deleted before the new list is written, so members
            // missing from the list do not survive; without this delete, removed members would
            // stay in the table.
            dbUtils.delete(GroupMember.class, whereBuilder);
            // replace into sql database
            dbUtils.replaceAll(list, "contack_group_member");
        }
    }

    @Override
    public void dbDeleteGroupMemberList(long groupId, List<Long> uri) {
        try {
            // Deletes only the rows of this group whose _uri is in the given list, for example gid
            // 7 with [101, 102] removes those two members of group 7 and no others.
            ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).delete(GroupMember.class, WhereBuilder.b("_gid", "=", groupId).and("_uri", "in", uri));
        } catch (DbException e) {
            Log.d("GroupOperatorImpl", "delete group member list within database failed!");
            e.printStackTrace();
        }
    }

    @Override
    public void dbDeleteGroupMember(long groupId, String uri) throws DbException {
        // A null uri widens the delete to every member of the group; otherwise only that one
        // member row is removed.
        if (uri == null) {
            ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).delete(GroupMember.class, WhereBuilder.b("_gid", "=", groupId));
        } else {
            ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).delete(GroupMember.class, WhereBuilder.b("_gid", "=", groupId).and("_uri", "=", uri));
        }
    }

    @Override
    public void dbDeleteGroup(long groupId) throws DbException {

        // The group row and then all of its member rows are removed, each through its own DbUtils
        // call.
        ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).delete(Group.class, WhereBuilder.b("_gid", "=", groupId));
        ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).delete(GroupMember.class, WhereBuilder.b("_gid", "=", groupId));
    }

    @Override
    public void dbModGroupMessageConf(long gid, GroupMessageConfig groupMessageConfig) {
        try {
            Group modGroup = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findById(Group.class, gid);
            // A gid with no stored row has nothing to modify, so it is skipped.
            if (modGroup == null) {
                return;
            }
            modGroup.setGroupMessageConfig(groupMessageConfig.getIntValue());
            ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).saveOrUpdate(modGroup);
        } catch (DbException e) {
            Logger.w("GroupOperatorImpl", "modify group message configuration to database failed!");
            e.printStackTrace();
        }
    }

    @Override
    public void dbModGroupName(Group modGroup) {
        try {
            // Only the _groupName column is written, so other fields of the passed Group do not
            // overwrite stored values.
            ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).update(modGroup, "_groupName");
        } catch (DbException e) {
            Logger.w("GroupOperatorImpl", "modify group name to database failed!");
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public List<Group> dbGetRecentGroups() {
        // Walks every group conversation and looks up its stored group by conversation ID; a
        // conversation with no stored row adds null to the list, so the list size always equals
        // the conversation count.
        List<IConversation> groupConversationList = IMSDKInstanceHolder.INSTANCE.getConversationManager().getAllGroupConversations();
        List<Group> list = new ArrayList<>();
        for (IConversation conversation : groupConversationList) {
            Group group = dbGetGroup(conversation.getConversationId());
            list.add(group);
        }
        return list;
    }

    @Override
    public Group dbGetGroup(String conversationID) {
        Group group = null;
        try {
            Selector selector = Selector.from(Group.class);
            // findFirst returns the first row with this conversation ID, or null when there is
            // none or the query throws.
            selector.where("_convid", "=", conversationID);
            group = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findFirst(selector);
        } catch (DbException e) {
            Logger.w("GroupOperatorImpl", "get group from database by conversation id failed!");
            e.printStackTrace();
        }

        return group;
    }

    @Override
    public Group dbGetGroup(long gId) {
        Group group = null;
        try {
            Selector selector = Selector.from(Group.class);
            selector.where("_gid", "=", gId);
            // This lookup opens the database with the application context from AppFactory, unlike
            // the other methods that use IMSDKGlobalVariable.
            group = ContactDbUtil.createDbUtil(AppFactory.instance().getApplicationContext()).findFirst(selector);
        } catch (DbException e) {
            Logger.w("GroupOperatorImpl", "get group from database failed!");
            e.printStackTrace();
        }
        return group;
    }

    @Override
    public List<Group> dbSearchGroup(GroupTag tag, String queryId, int page, int size) throws DbException {
        Selector selector = Selector.from(Group.class);
        // double single quotes so the keyword cannot end the SQL string literal
        String escapedQueryId = queryId == null ? null : queryId.replace(SQL_SINGLE_QUOTE, "''");
        String param = SQL_SINGLE_QUOTE + SQL_LIKE_WILDCARD + escapedQueryId + SQL_LIKE_WILDCARD + SQL_SINGLE_QUOTE;
        // The same pattern is matched against name, gid, full sequencer and sequencer, and the tag
        // filter is joined by AND so only groups with the given tag match. With size 20 and page
        // 40 the query skips 40 rows and returns up to 20, because page is used directly as a row
        // offset.
        String sql =
                "_tag = '" + tag.getValue() + "' AND (_groupName LIKE " + param +
                        " OR _gid LIKE " + param +
                        " OR _fullSequencer LIKE " + param +
                        " OR _sequencer LIKE " + param + " ESCAPE '\\' ) LIMIT " + size +
                        " OFFSET " + page;
        selector.expr(sql);
        return ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findAll(selector);
    }

    /**
     * get the group member list
     */
    @Override
    public List<GroupMember> getGroupMemberListDb(long group_id, int page, int size) {

        // size must be within 0 to 100, otherwise a ContactBizException is thrown before any query
        // runs.
        if (size < 0 || size > 100) {
            throw new ContactBizException(-1, "getGroupMemberListDb param error! size=" + size);
        }

        List<GroupMember> list = null;

        try {
            // A size of 0 means the largest page, 100 rows.
            if (size == 0) {
                size = 100;
            }

            Selector selector = Selector.from(GroupMember.class);
            selector.where("_gid", "=", group_id);

            // page is passed as a row offset, not a page number; for example page 200 and size 100
            // returns rows 200 to 299 in _uri order.
            selector.offset(page);
            selector.limit(size);

            // Sorting by _uri gives a stable order, so consecutive offsets do not repeat or skip
            // members.
            selector.orderBy("_uri");

            list = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findAll(selector);

        } catch (DbException e) {
            Logger.w("GroupOperatorImpl", "get group member list within database failed!");
            e.printStackTrace();
        }

        // null is returned when the query throws, while an empty result comes back from findAll.
        return list;
    }

    /**
     * get the group list
     */
    @Override
    public List<Group> netGetGroupList(int offset, int size) throws ResourceException {
        String uri = IMSDKGlobalVariable.getCurrentUri();
        ResultGetGroupList resultGetGroupList = httpCom.getGroupList(uri, offset, size);

        List<Group> groupsList = new ArrayList<>();

        // Each GroupNode carries the user's grade, role and message setting beside the group info,
        // and these are copied onto the Group so the list holds them directly.
        for (GroupNode groupNode : resultGetGroupList.getList()) {
            Group groupInfo = groupNode.getGroup_info();
            groupInfo.grade = groupNode.getMember_grade();
            groupInfo.setRoleID(groupNode.getMember_role_id());
            groupInfo.setGroupMessageConfig(groupNode.getGroupMessageConfig());
            groupsList.add(groupInfo);
        }

        return groupsList;
    }

    @Override
    public List<Group> dbGetGroupList(int page, int size) {

        // Starts as an empty list, so a DbException still returns an empty list unless findAll
        // itself assigned null.
        List<Group> groupList = new ArrayList<>();
        try {
            Selector selector = Selector.from(Group.class);
            // Produces _gid > 0 ORDER BY _sequencer COLLATE NOCASE, _gid ASC LIMIT size OFFSET
            // page; rows with gid 0 or less are excluded, sequencer is compared
            // case-insensitively, and gid breaks ties.
            String sql = "_gid" + SQL_OPERATOR_GRATER_THAN + 0 + SQL_ORDER_BY +
                    "_sequencer" + SQL_COLLATE + SQL_NOCASE + SQL_COMMA +
                    "_gid" + SQL_ASC +
                    SQL_OPERATOR_LIMIT + size +
                    SQL_OPERATOR_OFFSET + page;
            selector.expr(sql);
            groupList = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findAll(selector);
        } catch (DbException e) {
            Logger.w("GroupOperatorImpl", "get group list from database failed!");
            e.printStackTrace();
        }
        return groupList;
    }

    @Override
    public Group dbGetGroupListByGid(long group_id) {

        Group group = null;
        try {
            // Looks up the group by primary key and returns a single Group despite the method
            // name; null when absent or when the query throws.
            group = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findById(Group.class, group_id);
        } catch (DbException e) {
            Logger.w("GroupOperatorImpl", "get group list via network failed!");
            e.printStackTrace();
        }
        return group;
    }

    @Override
    public List<GroupRequest> getGroupJoinRequestListByPage(long gid, int offset, int limit) {

        List<GroupRequest> grequedtList = null;
        ResultGroupRequestList resultGroupRequestList = httpCom.getGroupJoinRequestList(gid, offset, limit);
        // Returns null, not an empty list, when the server gives no result object.
        if (resultGroupRequestList != null) {
            grequedtList = resultGroupRequestList.getGroupRequests();
        }

        return grequedtList;
    }

    @Override
    public Group searchGroup(long gid) throws ResourceException {
        Group group = null;

        // Only the first search hit is used; an empty or null list leaves the result null.
        List<GroupDetail> groupDetailList = httpCom.searchGroup(gid).getList();

        if (groupDetailList != null) {
            if (!groupDetailList.isEmpty()) {
                GroupDetail groupDetail = groupDetailList.get(0);
                // Creation time is set to 0 because the search detail carries none, and owner URI
                // and group number are turned into strings for the Group constructor.
                group = GroupOperation.getNewGroupInstance(groupDetail.getConversationId(), String.valueOf(groupDetail.getOwnerUri()), 0, groupDetail.getGroupId(), groupDetail.getGroupName(), groupDetail.getTag(), String.valueOf(groupDetail.getGroupNumber()), groupDetail.getIntroduction(), groupDetail.getFullSequencer(),groupDetail.getSequencer());
            }
        }

        return group;
    }

    @Override
    public boolean netModGroupMessageConfig(long gid, String muri, GroupMessageConfig groupMessageConfig) {
        return httpCom.modGroupMessageConfig(gid, muri, groupMessageConfig);
    }

    @Override
    public List<Group> searchGroupByKeyword(String name, int offset, int size) throws ResourceException {
        List<GroupDetail> list = httpCom.searchGroupByKeyword(name, offset, size).getList();
        List<Group> result = new ArrayList<Group>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Each search hit becomes a Group with creation time 0; a null server list yields
                // an empty result rather than null.
                Group group = GroupOperation.getNewGroupInstance(list.get(i).getConversationId(), String.valueOf(list.get(i).getOwnerUri()), 0, list.get(i).getGroupId(), list.get(i).getGroupName(), list.get(i).getTag(), String.valueOf(list.get(i).getGroupNumber()), list.get(i).getIntroduction(), list.get(i).getFullSequencer(),list.get(i).getSequencer());
                // The member count and introduction have no Group fields of their own, so they are
                // stored in the detail map, which is created when the Group has none.
                Map<String, Object> detailMap = group.getGroupDetail();
                if (detailMap == null) {
                    detailMap = new HashMap<>();
                }
                detailMap.put("member_num", list.get(i).getMemberCount());
                detailMap.put("introduction", list.get(i).getIntroduction());
                group.setGroupDetail(detailMap);
                result.add(group);
            }
        }


        return result;
    }

    public String getUri() {
        // Read on every call, so it follows the user logged in at that moment.
        String uri = IMSDKGlobalVariable.getCurrentUri();
        return uri;
    }

    @Override
    public Observable<Group> getGroupObservableFromNet(long gId) {
        // Emits the single gId and maps it through a mapper that holds this operator, so the
        // lookup runs in the map step of the chain.
        return Observable.just(gId)
                .map(new GroupOperatorImplGroupFromNetMapper(this));
    }


    @Override
    public List<RelatedGroupDB> getRelatedGroups(int offset, int limit) throws ResourceException {
        String uri = IMSDKGlobalVariable.getCurrentUri();
        // Each server record is converted to its database form, so callers can pass the result to
        // dbDeleteAndInsertRelatedGroup.
        List<SRelatedGroup> list = httpCom.getRelatedGroups(uri, offset, limit).getSRelatedGroupList();
        List<RelatedGroupDB> list1 = new ArrayList<>();
        for (SRelatedGroup gp : list) {
            list1.add(RelatedGroupDB.getRelatedGroupDB(gp));
        }
        return list1;
    }

    @Override
    public List<RelatedGroup> dbGetRelatedGroups(int page, int size) throws DbException {
        Selector selector = Selector.from(RelatedGroupDB.class);
        // page is used as a row offset; with the true flag on _update_time, the order follows the
        // consecutive times set by the insert methods.
        selector.offset(page);
        selector.limit(size);
        selector.orderBy("_update_time", true);
        List<RelatedGroupDB> list = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findAll(selector);
        List<RelatedGroup> list1 = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (RelatedGroupDB relatedGroup : list) {
                list1.add(RelatedGroup.getRelatedGroup(relatedGroup));
            }
        }

        return list1;
    }

    @Override
    public RelatedGroup dbGetRelatedGroup(long groupId) throws DbException {
        Selector selector = Selector.from(RelatedGroupDB.class);
        // Only the first matching row is converted; null is returned when the group has no stored
        // related row.
        selector.where("_group_id", " = ", groupId);
        List<RelatedGroupDB> list = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findAll(selector);
        if (list != null && list.size() > 0) {
            return RelatedGroup.getRelatedGroup(list.get(0));
        }
        return null;
    }

    @Override
    public void deleteRelatedGroup(long gId) throws ResourceException {
        String uri = IMSDKGlobalVariable.getCurrentUri();
        httpCom.deleteRelatedGroup(uri, gId);
    }

    @Override
    public void dbDeleteRelatedGroup(long gId) throws DbException {
        ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).delete(RelatedGroupDB.class, WhereBuilder.b("_group_id", " = ", gId));

    }

    /**
     * @param reverse whether to reverse the list before the update times are assigned
     */
    @Override
    synchronized public void dbDeleteAndInsertRelatedGroup(List<RelatedGroupDB> list, boolean reverse) throws DbException {
        Log.d("GroupOperatorImpl", "dbDeleteAndInsertRelatedGroup ");
        // Logs the list before and after the update times are assigned, so the effect of the
        // reverse flag can be compared.
        Log.d("GroupOperatorImpl", "dbDeleteAndInsertRelatedGroup " + reverse + " " + Arrays.toString(list.toArray()));
        if (reverse) {
            // Collections.reverse reorders the caller's own list in place, so the caller sees the
            // reversed order afterwards.
            Collections.reverse(list);
        }
        /*consecutive update times keep the order of the list*/
        int _start = (int) (System.currentTimeMillis() / 1000);
        for (RelatedGroupDB r : list) {
            r.setUpdateTime(_start);
            _start++;
        }
        Log.d("GroupOperatorImpl", "dbDeleteAndInsertRelatedGroup " + reverse + " " + Arrays.toString(list.toArray()));

        // deleteAndInsert replaces the stored related groups with this list; because the method is
        // synchronized, another insert on this operator cannot run between the timestamp step and
        // the write.
        ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).deleteAndInsert(RelatedGroupDB.class, list);
    }

    @Override
    synchronized public void dbInsertRelatedGroup(RelatedGroupDB r) throws DbException {
        DbUtils db = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext());
        // Stamps the row with the current second before saving, so a newly inserted or updated
        // group sorts by this time in dbGetRelatedGroups.
        r.setUpdateTime((int) (System.currentTimeMillis() / 1000));
        db.saveOrUpdate(r);

    }

    @Override
    public List<RelatedGroup> dbGetAidRelatedGroups(int page, int size) throws DbException {
        Selector selector = Selector.from(AidGroupDB.class);
        // Same paging and ordering as dbGetRelatedGroups, but read from the aid group table.
        selector.offset(page);
        selector.limit(size);
        selector.orderBy("_update_time", true);
        List<AidGroupDB> list = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findAll(selector);
        List<RelatedGroup> list1 = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (AidGroupDB relatedGroup : list) {
                list1.add(RelatedGroup.getRelatedGroup(relatedGroup));
            }
        }

        return list1;
    }

    @Override
    public RelatedGroup dbGetAidRelatedGroup(long messageID) throws DbException {
        Selector selector = Selector.from(AidGroupDB.class);
        // Unlike dbGetRelatedGroup, a message ID with no stored row throws DbException instead of
        // returning null.
        selector.where("_message_id", " = ", messageID);
        List<AidGroupDB> list = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findAll(selector);
        if (list != null && list.size() > 0) {
            return RelatedGroup.getRelatedGroup(list.get(0));
        } else {
            throw new DbException();
        }

    }

    @Override
    synchronized public void dbInsertAidRelatedGroup(AidGroupDB d) throws DbException {
        DbUtils db = ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext());
        // Stamped with the current second like dbInsertRelatedGroup, and synchronized on the same
        // operator.
        d.setUpdateTime((int) (System.currentTimeMillis() / 1000));
        db.saveOrUpdate(d);
    }

    @Override
    public ResultGroupSynRev getGroupSynRev(String uri) throws ResourceException {
        // The sync calls fetch the helper through GroupHttpCom.getInstance() on each call instead
        // of using the field.
        return GroupHttpCom.getInstance().getGroupSynRev(uri);
    }

    @Override
    public ResultGroupSyn getGroupSyn(String uri, long start, long end) throws ResourceException {
        return GroupHttpCom.getInstance().getGroupSyn(uri, start, end);
    }

    @Override
    public ResultGroupSynInfoRev getGroupSynInfoRev(String uri) throws ResourceException {
        return GroupHttpCom.getInstance().getGroupSynInfoRev(uri);
    }

    @Override
    public ResultGroupMemberSyn getGroupMemberSyn(long groupId, long start, long end) throws ResourceException {
        return GroupHttpCom.getInstance().getGroupMemberSyn(groupId, start, end);
    }

    /**
     * 获取本地存储的所有group信息的最新操作id
     */
    @Override
    public long getGroupSynRevLocal() {
        return GroupConfig.getInstance().getGroupSynRev();
    }

    /**
     * 获取保存在本地数据库中的群成员的最新操作id
     */
    @Override
    public long getGroupMemberSynRevLocal(long groupId) {
        // The group id is turned into its decimal string as the config key, for example 123
        // becomes "123"; saveGroupMemberSynRev uses the same key form.
        return GroupConfig.getInstance().getGroupMemberSynRev(groupId + "");
    }

    @Override
    public void saveGroupSynRev(long seq) {
        // Stores the latest group operation id in GroupConfig, which getGroupSynRevLocal reads
        // back.
        GroupConfig.getInstance().saveGroupSynRev(seq);
    }

    @Override
    public void saveGroupMemberSynRev(long groupId, long seq) {
        GroupConfig.getInstance().saveGroupMemberSynRev(groupId + "", seq);
    }

    @Override
    public void saveGroupSynTime(long time) {
        // Sync times are plain longs kept in GroupConfig; their unit comes from the caller.
        GroupConfig.getInstance().saveSynGroupTime(time);
    }

    @Override
    public long getGroupSynTime() {
        return GroupConfig.getInstance().getSynGroupTime();
    }

    @Override
    public void saveGroupLevelSynTime(long time) {
        GroupConfig.getInstance().saveGroupLevelSynTime(time);
    }

    @Override
    public long getGroupLevelSynTime() {
        return GroupConfig.getInstance().getGroupLevelSynTime();
    }

    @Override
    public List<Group> getRecomGroupList(long offset, long count) throws ResourceException {
        ResultGetRecomGroupList result = GroupHttpCom.getInstance().getRecomGroupList(offset, count);
        List<Group> list = new ArrayList<Group>();
        // An empty list is returned when the result is null, its total is 0 or its list is empty;
        // the total is checked before the list is read.
        if (result != null) {
            if (result.getTotal() > 0) {
                List<GroupDetail> list2 = result.getList();
                if (list2 != null && list2.size() > 0) {
                    for (GroupDetail g : list2) {
                        // Same conversion as searchGroupByKeyword: creation time 0, and member
                        // count and introduction stored in the detail map.
                        Group group = GroupOperation.getNewGroupInstance(g.getConversationId(), String.valueOf(g.getOwnerUri()), 0, g.getGroupId(), g.getGroupName(), g.getTag(), String.valueOf(g.getGroupNumber()), g.getIntroduction(),g.getFullSequencer(), g.getSequencer());
                        Map<String, Object> detailMap = group.getGroupDetail();
                        if (detailMap == null) {
                            detailMap = new HashMap<>();
                        }
                        detailMap.put("member_num", g.getMemberCount());
                        detailMap.put("introduction", g.getIntroduction());
                        group.setGroupDetail(detailMap);
                        list.add(group);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public List<Group> getGroupByTagDb(GroupTag tag) throws Exception {
        Selector selector = Selector.from(Group.class);
        // The tag value is bound as a where value, unlike the quoted text built in dbSearchGroup.
        selector.where("_tag", " = ", tag.getValue());
        return ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findAll(selector);
    }

    @Override
    public List<Group> getAllGroupDb() throws Exception {
        // Returns every stored group row without paging or ordering.
        return ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).findAll(Group.class);
    }
}
