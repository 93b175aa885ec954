package nd.sdp.android.im.contact.group;

import android.support.annotation.Nullable;

import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.model.AidGroupDB;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupRequest;
import nd.sdp.android.im.contact.group.model.GroupUserConf;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.contact.group.model.RelatedGroupDB;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.contact.group.model.ResultGroupInvite;
import nd.sdp.android.im.contact.group.model.ResultGroupMemberSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSynInfoRev;
import nd.sdp.android.im.contact.group.model.ResultGroupSynRev;
import nd.sdp.android.im.contact.group.model.ResultSearchGroupList;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.contact.group.model.UserConfirmGroupInviteesCont;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

import rx.Observable;

/**
 * 群组群操作接口
 */
public interface GroupOperator {

    /**
     * Stores the time of the last group-level sync locally; read back by getGroupLevelSynTime.
     */
    void saveGroupLevelSynTime(long time);

    /**
     * 输入群昵称, 成员列表及职责
     * @param name
     * @param picLogo
     * @param memMap
     * @return 新群详细信息
     * @throws ResourceException
     */
    GroupDetail createGroup(final String name, final String picLogo, final List<String> memMap, int iInviteMaxNum, final GroupMsgPolicy msgPolicy, final GroupJoinPolicy joinPolicy, final String remark) throws Exception;

    /**
     * Variant that takes a GroupJoinRequestPolicy instead of a GroupJoinPolicy; the member list
     * and invite cap are passed the same way.
     */
    GroupDetail createGroup(String name, String picLogo,
                            GroupJoinRequestPolicy policy, List<String> memMap, int iInviteMaxNum, final GroupMsgPolicy msgPolicy, final String remark) throws Exception;

    /**
     * 获取群公告列表
     * @param offset
     * @param limit
     * @return
     */
    ResultGetGroupNoticeList getGroupNoticeList(long gid, int offset, int limit);

    /**
     * Fetches the server's sync revision for the given group level, to compare with the locally
     * saved revision.
     */
    ResultGroupSynRev getGroupSynRev(String groupLevel) throws ResourceException;

    /**
     * Same as getGroupSynRev but returns the info-level revision for the group level.
     */
    ResultGroupSynInfoRev getGroupSynInfoRev(String groupLevel)throws ResourceException;

    /**
     * Pages through pending join requests for one group using offset and limit.
     */
    List<GroupRequest> getGroupJoinRequestListByPage(long gid, int offset, int limit);

    /**
     * 输入群id, 获取群详细信息
     * @param gid
     * @return 群详细信息
     * @throws ResourceException
     */
    Map<String, Object> getGroupDetail(long gid) throws ResourceException;

    /**
     * 批量获取群详细信息
     * @param offset
     * @param limit
     * @return
     * @throws ResourceException
     */
    List<Group> netGetGroupList(int offset, int limit) throws ResourceException;

    /**
     * 搜索群
     * @param keyword
     * @param offset
     * @param limit
     * @return
     * @throws ResourceException
     */
    List<Group> searchGroupByKeyword(String keyword, int offset, int limit) throws ResourceException;

    /**
     * Network search whose matching mode is picked by type; paged by offset and limit.
     */
    ResultSearchGroupList userSearchGroup(int type, String keyword, int offset, int limit);

    /**
     * Writes only to the local database; no server call is implied by the db prefix.
     */
    void dbModGroupName(Group group);

    /**
     * Sends the user's per-group settings to the server for the given target id.
     */
    void putGroupUserConf(String targetId, GroupUserConf userConf) throws ResourceException;
    /**
     * Takes the group id as a String, unlike most methods here, which take a long.
     */
    GroupUserConf getGroupUserConf(String gid);

    /**
     * Looks up one group on the server by id.
     */
    Group searchGroup(long groupId) throws ResourceException;

    /**
     * Inserts the member or updates the existing row; failures surface as DbException.
     */
    void dbSaveOrUpdateGroupMember(GroupMember groupMember) throws DbException;
    /**
     * Removes one member row, identified by group id and user id.
     */
    void dbDeleteGroupMember(long groupId, String uid) throws DbException;

    /**
     * Local update of a member row; unlike the save and delete calls it declares no DbException.
     */
    void dbModGroupMember(GroupMember groupMember);
    
    /**
     * Stores a batch of members under one group id.
     */
    void dbSaveGroupMemberList(long groupId, List<GroupMember> groupMembers) throws DbException;

    /**
     * Reads members from the local database only, paged by offset and limit.
     */
    List<GroupMember> getGroupMemberListDb(long groupId, int offset, int limit);

    /**
     * Network fetch wrapped as an Observable so callers can pick the scheduler.
     */
    Observable<Group> getGroupObservableFromNet(long groupId);

    /**
     * 修改群详细信息
     * @param gid
     * @param modifiedMap
     * @return
     * @throws ResourceException
     */
    Map<String, Object> modifyGroupDetail(long gid, Map<String, Object> modifiedMap) throws ResourceException;

    /**
     * 输入群id, 获取群成员详细信息
     * @param gid
     * @param uid
     * @return 群成员详细信息
     */
    Map<String, Object> getGroupMemberDetail(long gid, String uid);

    /**
     * 批量获取群成员
     *
     * @param gid
     * @param offset
     * @param limit
     * @return
     */
    ResultGetGroupMemberList getGroupMemberList(long gid, int offset, int limit) throws ResourceException;

    /**
     * the history sync of group member
     *
     * @param gid
     * @param startRev
     * @param count
     * @return
     * @throws ResourceException
     */
    ResultGroupMemberSyn getGroupMemberSyn(long gid, long startRev, long count) throws ResourceException;


    /**
     * 修改传入的成员信息的接口
     * @param gid
     * @param uid
     * @param modifiedMap
     * @return
     * @throws ResourceException
     */
    boolean modGroupMemberInfo(long gid, String uid, Map<String, Object> modifiedMap) throws ResourceException;

    /**
     * 用户主动退群接口
     * @param gid
     * @param uid
     * @throws ResourceException
     */
    void userQuitGroup(long gid, String uid) throws ResourceException;
    
    /**
     * 批量获取推荐群
     * @param offset
     * @param limit
     * @return
     * @throws ResourceException
     */
    List<Group> getRecomGroupList(long offset, long limit) throws ResourceException;

    /**
     * 群成员邀请接口
     * @param gid
     * @param targetsId
     * @return
     * @throws ResourceException
     */
    ResultGroupInvite inviteGroup(long gid, String... targetsId) throws ResourceException;

    /**
     * 批量添加群管理员
     * @param gid
     * @param uidList
     * @return
     * @throws ResourceException
     */
    boolean addGroupAdmin(long gid, String... uidList) throws ResourceException;

    /**
     * 群管理员删除群成员接口
     * @param gid
     * @param uid
     * @return
     * @throws ResourceException
     */
    boolean removeGroupMember(long gid, String uid) throws ResourceException;

    /**
     * Removes admin rights from one member; counterpart of addGroupAdmin.
     */
    boolean cancelGroupAdmin(long gid, String uid) throws ResourceException;

    /**
     * 转让群
     * @param gid
     * @param uid
     * @return
     * @throws ResourceException
     */
    boolean transferGroup(long gid, String uid) throws ResourceException;

    /**
     * 申请入群
     * @param gid
     * @param memberId
     * @return
     * @throws ResourceException
     */
    ResultUserReq userJoinGroupReq(long gid, String memberId) throws ResourceException;

    /**
     * Answers a join request identified by requestoId with the decision carried in param.
     */
    void approveGroup(String requestoId, long gid, PatchGroupApproveCont param) throws ResourceException;

    /**
     * Confirms or rejects pending invitees of the group.
     */
    void userConfirmGroupInvitees(long gid, UserConfirmGroupInviteesCont confirmGroupInviteesCont) throws ResourceException;

    /**
     * Publishes a notice and returns the notice as created on the server.
     */
    GroupNotice postGroupNotice(long gid, PostGroupNotice postGroupNotice) throws ResourceException;

    /**
     * Edits an existing notice identified by group id and message id.
     */
    void modifyGroupNotice(long groupId, long messageId, PostGroupNotice postGroupNotice) throws ResourceException;

    /**
     * Deletes a notice and returns the resulting notice object.
     */
    GroupNotice deleteGroupNotice(long gid, long messageId, PostGroupNotice postGroupNotice) throws ResourceException;

    /**
     * Network update of one message setting type; the result tells whether the server accepted it.
     */
    boolean netModGroupMessageConfig(long groupId, String confType, GroupMessageConfig groupMessageConfig);

    /**
     * Local counterpart of netModGroupMessageConfig.
     */
    void dbModGroupMessageConf(long groupId, GroupMessageConfig groupMessageConfig);

    /**
     * 解散群的接口
     * @param gid
     * @throws ResourceException
     */
    void dissolveGroup(long gid) throws ResourceException;

    /**
     * 获取本地群
     * @param gid
     * @return
     */
    Group dbGetGroup(long gid);

    /**
     * Returns a single Group despite the List in its name.
     */
    Group dbGetGroupListByGid(long gid);

    /**
     * Looks up a local group by conversation id rather than by group id.
     */
    Group dbGetGroup(String conversationId);

    /**
     * 获取本地群列表
     * @param offset
     * @param limit
     * @return
     */
    List<Group> dbGetGroupList(int offset, int limit);

    /**
     * May return null instead of an empty list, so callers must check.
     */
    @Nullable
    List<Group> dbGetRecentGroups();

    /**
     * Returns every local member of the group without paging.
     */
    List<GroupMember> dbGetGroupMembers(long gid);

    /**
     * Finds a local member by uri rather than by uid.
     */
    GroupMember dbGetGroupMemberByUri(long gid, String uri);

    /**
     * Saves one group row locally.
     */
    void dbSaveGroup(Group group) throws DbException;

    /**
     * Inserts one related-group row.
     */
    void dbInsertRelatedGroup(RelatedGroupDB relatedGroup) throws DbException;

    /**
     * Fetches related groups from the server, paged.
     */
    List<RelatedGroupDB> getRelatedGroups(int offset, int limit) throws ResourceException;

    /**
     * Removes the related-group row for the group id.
     */
    void dbDeleteRelatedGroup(long groupId) throws DbException;

    /**
     * Replaces local related groups with rg; isInit marks an initial load.
     */
    void dbDeleteAndInsertRelatedGroup(List<RelatedGroupDB> rg, boolean isInit) throws DbException;

    /**
     * Last group sync revision saved locally, written by saveGroupSynRev.
     */
    long getGroupSynRevLocal();

    /**
     * Inserts an AID related-group row.
     */
    void dbInsertAidRelatedGroup(AidGroupDB aidGroup) throws DbException;

    /**
     * Stores the member-sync revision per group; read back by getGroupMemberSynRevLocal.
     */
    void saveGroupMemberSynRev(long gid, long revision);

    /**
     * Start revision to pass as startRev to getGroupMemberSyn for this group.
     */
    long getGroupMemberSynRevLocal(long gid);

    /**
     * Local read of related groups, paged.
     */
    List<RelatedGroup> dbGetRelatedGroups(int offset, int limit) throws DbException;

    /**
     * 管理AID关联群，用于获取关联AID群
     * @param offset
     * @param limit
     * @return
     * @throws DbException
     */
    List<RelatedGroup> dbGetAidRelatedGroups(int offset, int limit) throws DbException;

    /**
     * Single AID related group by group id.
     */
    RelatedGroup dbGetAidRelatedGroup(long groupId) throws DbException;

    /**
     * Single related group by group id.
     */
    RelatedGroup dbGetRelatedGroup(long groupId) throws DbException;
    
    /**
     * Stores the group sync revision read back by getGroupSynRevLocal.
     */
    void saveGroupSynRev(long revLocal);

    /**
     * Stores the time of the last group sync; read back by getGroupSynTime.
     */
    void saveGroupSynTime(long time);

    /**
     * Returns the time saved by saveGroupSynTime.
     */
    long getGroupSynTime();

    /**
     * Returns the time saved by saveGroupLevelSynTime.
     */
    long getGroupLevelSynTime();

    /**
     * 获取tag下的本地所有群
     * @param tag
     * @return
     * @throws Exception
     */
    List<Group> getGroupByTagDb(GroupTag tag) throws Exception;

    /**
     * 获取本地所有群
     * @return
     * @throws Exception
     */
    List<Group> getAllGroupDb() throws Exception;

    /**
     * 按tag搜索本地群组
     * @param tag
     * @param conditions
     * @param offset
     * @param limit
     * @return
     * @throws DbException
     */
    List<Group> dbSearchGroup(GroupTag tag, String conditions, int offset, int limit) throws DbException;

    /**
     * Removes the related group on the server; dbDeleteRelatedGroup handles the local row.
     */
    void deleteRelatedGroup(long groupId) throws ResourceException;

    /**
     * Resolves a listened group from its conversation id.
     */
    Group getListenGroupByConversationID(String conversationId) throws Exception;

    /**
     * Deletes several members of one group, with uids given as longs.
     */
    void dbDeleteGroupMemberList(long groupId, List<Long> uids);

    /**
     * Deletes the local group row.
     */
    void dbDeleteGroup(long groupId) throws DbException;

    /**
     * Observable form of getGroupDetail.
     */
    Observable<Map<String, Object>> getGroupDetailObservable(long groupId);

    /**
     * Blocking network fetch of one group, also used inside an Rx map step.
     */
    Group getGroupFromNet(long groupId);

    /**
     * Fetches up to syncCount changes starting at startRevision for the group level.
     */
    ResultGroupSyn getGroupSyn(String groupLevel, long startRevision, long syncCount) throws ResourceException;
}
