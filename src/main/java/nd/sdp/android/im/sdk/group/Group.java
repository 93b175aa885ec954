/*
 * Represents one chat group. The same object is a Jackson-mapped server model, a row of the
 * contack_sdk_group_list table and an Android Parcelable, and it also serves as the entry point
 * for operations on that group. Most operations get a GroupOperator for the context and the uri
 * held in this instance, pass gid to it, and sometimes write the outcome back to the local
 * database, for example member lists, roles and renamed details. Join-policy and invitation calls
 * go straight to static DAO managers keyed by gid as a string. Level and invitation-session
 * lookups come back as RxJava observables that do nothing until subscribed. Identity for equals,
 * hashCode and the table key rests on gid alone.
 */
package nd.sdp.android.im.sdk.group;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupHttpCom;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.groupFile.GroupFileSession;
import nd.sdp.android.im.contact.group.http.GroupInvitationDaoManager;
import nd.sdp.android.im.contact.group.http.GroupJoinDaoManager;
import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupRequest;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.contact.group.model.ResultGroupInvite;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 群信息对象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS contack_sdk_group_list_idx ON contack_sdk_group_list(_gid ASC)", name = "contack_sdk_group_list")
public class Group implements Parcelable {

    /**
     * Free-form group detail map that in this class is filled only through setGroupDetail; neither
     * getGroupExtInfo nor modifyGroupDetail writes to it, since the latter declares a local
     * variable of the same name.
     */
    private Map<String, Object> groupDetail;

    /**
     * 群id
     */
    @JsonProperty("gid")
    @Id(column = COLUMN_GID)
    @NoAutoIncrement
    long gid;

    /**
     * 群组名称
     */
    @JsonProperty("gname")
    @Column(column = COLUMN_GROUP_NAME)
    String groupName;

    /**
     * 群号
     */
    @Column(column = COLUMN_GROUP_NUMBER)
    String groupNumber;


    /**
     * Stored as a column and updated from the server reply in modifyGroupDetail, together with
     * sequencer and groupName.
     */
    @JsonProperty("full_sequencer")
    @Column(column = COLUMN_FULL_SEQUENCER)
    String fullSequencer;

    /**
     * Filled from the JSON key simple_sequencer, while the column is named _sequencer.
     */
    @JsonProperty("simple_sequencer")
    @Column(column = COLUMN_SEQUENCER)
    String sequencer;

    /**
     * 群组logo标签
     */
    @JsonProperty("tag")
    @Column(column = COLUMN_TAG)
    int tag;

    /**
     * 群等级
     */
	@Column(column = COLUMN_GRADE)
    public int grade;

    /**
     * Raw stored policy value; getMsgPolicy converts it to a GroupMsgPolicy each time it is read
     * rather than caching the enum.
     */
    @JsonProperty("msg_policy")
    @Column(column = COLUMN_MSG_POLICY)
    int msgPolicy;

    /**
     * 用户与群的角色id
     */
    @Column(column = COLUMN_ROLE_ID)
    public int roleID;

    /**
     * Millisecond timestamp that isRoleExpired measures against; it starts at 0, so a group whose
     * role was never stamped counts as expired.
     */
    @Column(column = COLUMN_ROLE_UPDATE_TIME)
    private long roleUpdateTime;

    /**
     * Persisted under _default_role_system with a default of 0; in this class it is only ever
     * written through setDefaultRoleSystem.
     */
    @Column(column = COLUMN_DEFAULT_ROLE_SYSTEM)
    private int defaultRoleSystem = 0;

    /**
     * 等级id
     */
    @JsonProperty("grade_id")
    @Column(column = "_level_id")
    private int levelID = 0;

    /**
     * Previous level marker kept only in the database; getUpgradeLevelInfo treats any value of 0
     * or below as no pending upgrade.
     */
    @Column(column = "_last_level_id")
    private int lastLevelID = 0;

    /**
     * 用户会话id
     */
    @Column(column = COLUMN_CONVERSATION_ID)
    @JsonProperty("convid")
    String convid;
    /**
     * Persisted form of the message prompt setting; setGroupMessageConfig and setMessageConfig
     * keep this int and the messageConfig enum in step.
     */
    @Column(column = "_messageConfig")
    int messageConfigValue;
    /**
     * Enum form of the prompt setting; it is set only by the two message-config setters, so
     * getMessageConfig returns null until one of them has run on this instance.
     */
    GroupMessageConfig messageConfig;

    /**
     * 当前用户的URI
     */
    @Transient
    String uri;

    /**
     * Role of the current user in this group, also used by getMyRoleInfo to look the role up in
     * the local database.
     */
    public int getRoleID() {
        return this.roleID;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    /**
     * 无参构造函数
     */
    public Group() {
        // Binds the new object to whichever user is logged in now; every method that builds an
        // operator from the uri field depends on this value.
        uri = IMSDKGlobalVariable.getCurrentUri();
    }

    /**
     * Lookup-style instance: only gid and uri are set, which is enough for the network and
     * database operations below that need just the id.
     */
    public Group(long gid) {
        this.gid = gid;
        this.uri = IMSDKGlobalVariable.getCurrentUri();
    }

    public Group(long gid, String groupName) {
        this.gid = gid;
        this.groupName = groupName;
        this.uri = IMSDKGlobalVariable.getCurrentUri();
    }

    /**
     * 构造函数
     *
     * @param gid
     * @param groupName
     * @param messageConfig 未使用
     */
    @Deprecated
    public Group(long gid, String groupName, GroupMessageConfig messageConfig) {
        // The messageConfig argument is accepted but not stored, so messageConfig and
        // messageConfigValue keep their defaults.
        this.gid = gid;
        this.groupName = groupName;
        this.uri = IMSDKGlobalVariable.getCurrentUri();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getGid() {
        return gid;
    }

    /**
     * Changing gid also changes the identity used by equals, hashCode and the table key, so do not
     * change it while the object sits in a hash-based collection.
     */
    public void setGid(long gid) {
        this.gid = gid;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * GroupOperation passes the group's tag (group, discussion, department...) in this place.
     */
    public void setMax_count(int tag) {
        this.tag = tag;
    }

    /**
     * Replaces the user context; afterwards most operations here resolve their GroupOperator for
     * this uri instead of the one captured at construction.
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setFullSequencer(String fullSequencer) {
        this.fullSequencer = fullSequencer;
    }

    public void setSequencer(String sequencer) {
        this.sequencer = sequencer;
    }

    public void setMsgPolicy(int msgPolicy) {
        this.msgPolicy = msgPolicy;
    }

    /**
     * Returns the name as last set locally or loaded; modifyGroupDetail updates the cached
     * database row, not this field.
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * 获取群号码
     *
     * @return 群号码
     */
    public String getGno() {
        return groupNumber;
    }

    /**
     * 获取群组会话id
     *
     * @return
     */
    public String getConvid() {
        return convid;
    }

    /**
     * 获取群信息
     *
     * @return
     * @throws ResourceException
     */
    public Map<String, Object> getGroupExtInfo() throws ResourceException {
        // Fetches the detail from the operator every time; the result is returned only and is not
        // kept in groupDetail.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        return groupOperator.getGroupDetail(gid);
    }

    /**
     * 获得群成员列表
     *
     * @param offset 非负整数
     * @param limit  正整数
     * @return
     * @throws Exception
     */
    public List<GroupMember> getMembersByPage(int offset, int limit) throws Exception {

        // Runs the server page request first, then stores that page in the member table before
        // returning the same list.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        ResultGetGroupMemberList resultGetGroupMemberList = groupOperator.getGroupMemberList(gid, offset, limit);
        groupOperator.dbSaveGroupMemberList(gid, resultGetGroupMemberList.getList());
        return resultGetGroupMemberList.getList();
    }

    /**
     * 获得群成员列表
     *
     * @return
     * @throws Exception
     */
    public List<GroupMember> getMembersAll() throws Exception {

        // Walks the server list 20 members at a time and saves the gathered list in one call at
        // the end.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        List<GroupMember> result = new ArrayList<GroupMember>();
        int offset = 0;
        int max = 20;
        ResultGetGroupMemberList r = null;
        // A short page ends the loop; for 45 members the requests are at offsets 0, 20 and 40,
        // returning 20, 20 and 5. For exactly 40 members a third request at offset 40 is still
        // made and returns an empty page.
        do {
            r = groupOperator.getGroupMemberList(gid, offset, max);
            // A null reply stops paging without adding anything, and whatever was gathered so far
            // is still saved and returned.
            if (r != null) {
                result.addAll(r.getList());
                offset += max;
            }
        } while (r != null && r.getList().size() >= max);
        groupOperator.dbSaveGroupMemberList(gid, result);
        return result;
    }

    /**
     * 从数据库获得所有的成员列表
     *
     * @return
     * @throws ResourceException
     */
    public List<GroupMember> getMembersAllFromDb() throws ResourceException {
        // Same 20-per-page walk as getMembersAll, but it reads only the local database and writes
        // nothing.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        List<GroupMember> lm = new ArrayList<GroupMember>();
        int offset = 0;
        int limit = 20;
        List<GroupMember> result = null;
        do {
            result = groupOperator.getGroupMemberListDb(gid, offset, limit);
            // Empty pages are skipped rather than added, and an empty or null page also ends the
            // loop through the size check below.
            if (result != null && result.size() > 0) {
                lm.addAll(result);
                offset += limit;

            }
        } while (result != null && result.size() >= limit);
        return lm;
    }

    /**
     * 从数据库分页获取群成员列表
     *
     * @param offset 非负整数
     * @param limit  正整数
     * @return
     * @throws ResourceException
     */
    public List<GroupMember> getMembersFromDb(int offset, int limit) throws ResourceException {
        // Invalid paging returns null without touching the database, so callers must tell null
        // apart from an empty list.
        if (offset < 0 || limit <= 0) {
            return null;
        }
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);

        return groupOperator.getGroupMemberListDb(gid, offset, limit);
    }

    /**
     * 通过群名片或者对方mail获取群名片
     */
    public GroupMember getGroupMemberByUid(String mail) {
        // Uses the operator for the globally current uri rather than the uri field, and looks the
        // member up only in the local database.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable
                .getCurrentUri());
        GroupMember gm = groupOperator.dbGetGroupMemberByUri(gid, mail);
        return gm;
    }

    /**
     * 邀请群成员
     *
     * @param mems 非空
     * @return
     * @throws ResourceException
     */
    public Map<GroupJoinResultType, List<String>> inviteMembers(String... mems) throws ResourceException {
        // Start time for the cost logs written after the server call and after building the
        // result.
        long s = System.currentTimeMillis();
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        ResultGroupInvite r = groupOperator.inviteGroup(gid, mems);
        LogUtils.i("winnyang2  invite cost:" + (System.currentTimeMillis() - s));

        // Stays null when the server reply is null, so a null return means no outcome, not an
        // empty outcome.
        Map<GroupJoinResultType, List<String>> result = null;
        if (r != null) {
            if (r.getAdded_uids() != null) {
                final List<String> added_uids = r.getAdded_uids();

                // Refreshes each newly added member on a separate thread, so the method returns
                // without waiting and the member data may still be stale when the caller reads it.
                Thread reflash = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        long s = System.currentTimeMillis();
                        try {
                            // One failing refresh throws out of the loop, so the remaining members
                            // are not refreshed; the error is only logged.
                            for (int i = 0; i < added_uids.size(); i++) {
                                GroupMember.reflashGroupMember(gid, added_uids.get(i));
                            }
                        } catch (Exception e) {
                            LogUtils.e("Group", e);
                        }
                        LogUtils.i("winnyang2 refresh " + (System.currentTimeMillis() - s));
                    }
                });
                reflash.start();

            }
            // All three keys are always present once a reply exists, but any of their lists may be
            // null when the server left that field out.
            result = new HashMap<GroupJoinResultType, List<String>>();
            result.put(GroupJoinResultType.GroupJoinAccepted, r.getAdded_uids());
            result.put(GroupJoinResultType.GroupJoinPendingApprove, r.getUnconfirmed());
            result.put(GroupJoinResultType.GroupJoinRejected, r.getUnaccepted_uids());
            LogUtils.i("winnyang2 total:" + (System.currentTimeMillis() - s));
        }
        return result;
    }

    /**
     * 移除群成员
     *
     * @param member
     * @throws ResourceException
     */
    public boolean removeMember(String member) throws ResourceException {
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        return groupOperator.removeGroupMember(gid, member);

    }

    /**
     * 同意或者拒绝用户加群请求
     *
     * @param member 用户uri
     * @param ok     是否同意
     * @throws ResourceException
     */
    public boolean approveMember(String member, boolean ok) throws ResourceException {
        // The server takes agreement as an int flag: 1 when ok is true, 0 otherwise.
        PatchGroupApproveCont cont = new PatchGroupApproveCont();
        if (ok) {
            cont.setAgree(1);
        } else {
            cont.setAgree(0);
        }
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);

        // Success is reported as true whenever approveGroup returns normally; a failure surfaces
        // only as a thrown ResourceException.
        groupOperator.approveGroup(member, gid, cont);
        return true;
    }

    /**
     * 增加管理员
     *
     * @param mems
     * @return
     * @throws ResourceException
     */
    public boolean addAdmins(String... mems) throws ResourceException {

        // Members are refreshed only after the server accepts the whole call, one at a time and on
        // the calling thread.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        if (groupOperator.addGroupAdmin(gid, mems)) {
            //如果为管理员添加成功需对列表中的群成员角色进行更新,再刷数据
            for (String mem : mems) {
                // An exception from a refresh propagates to the caller even though the server
                // change has already taken effect.
                GroupMember.reflashGroupMember(gid, mem);
            }
            return true;
        }
        return false;
    }

    /**
     * 角除管理员
     *
     * @param userID
     * @return
     * @throws ResourceException
     */
    public boolean removeAdmin(String userID) throws ResourceException {
        // As in addAdmins, the member is refreshed synchronously only after the server confirms
        // the removal.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        if (groupOperator.cancelGroupAdmin(gid, userID)) {
            //如果取消管理员成功需对该群成员角色进行更新,再刷数据
            GroupMember.reflashGroupMember(gid, userID);
            return true;
        }
        return false;
    }

    /**
     * 转让群主
     *
     * @param userID
     * @return
     * @throws ResourceException
     */
    public boolean transferGroupOwner(String userID) throws ResourceException {
        // The operator here is obtained for the logged-in user's uri, as in the other methods.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        // After a successful transfer, the local rows are patched directly: the target member gets
        // role id 1 and the current user gets role id 2.
        if (groupOperator.transferGroup(gid, userID)) {
            // A member missing from the local table is skipped, and a failed local save is printed
            // but does not change the true result.
            GroupMember gm = groupOperator.dbGetGroupMemberByUri(gid, userID);
            if (gm != null) {
                try {
                    gm.setRoleId(1);
                    groupOperator.dbSaveOrUpdateGroupMember(gm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The current user is looked up by the global current uri, not by the uri field.
            GroupMember gm1 = groupOperator.dbGetGroupMemberByUri(gid, IMSDKGlobalVariable
                    .getCurrentUri());
            if (gm1 != null) {
                try {
                    gm1.setRoleId(2);
                    groupOperator.dbSaveOrUpdateGroupMember(gm1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 发布群公告
     *
     * @param noticeInfo 群公告信息
     * @return
     * @throws ResourceException
     */
    public GroupNotice postNotice(String noticeInfo) throws ResourceException {
        // The notice text is wrapped in the post model that the operator sends for this gid.
        PostGroupNotice postGroupNotice = new PostGroupNotice();
        postGroupNotice.setNotice(noticeInfo);
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        GroupNotice gn = groupOperator.postGroupNotice(gid, postGroupNotice);
        return gn;
    }

    /**
     * 修改群公告
     *
     * @param noticeId
     * @param noticeInfo
     * @throws ResourceException
     */
    public void modifyNotice(long noticeId, String noticeInfo) throws ResourceException {
        // Reuses the same post model as postNotice, with the notice picked out by noticeId.
        PostGroupNotice postGroupNotice = new PostGroupNotice();
        postGroupNotice.setNotice(noticeInfo);
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        groupOperator.modifyGroupNotice(gid, noticeId, postGroupNotice);
    }

    /**
     * 删除群公告
     *
     * @param noticeId
     * @return GroupNotice
     * @throws ResourceException
     */
    public GroupNotice deleteNotice(long noticeId, String noticeInfo) throws ResourceException {
        // The notice text is also sent with the delete request alongside the id.
        PostGroupNotice postGroupNotice = new PostGroupNotice();
        postGroupNotice.setNotice(noticeInfo);
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        return groupOperator.deleteGroupNotice(gid, noticeId, postGroupNotice);
    }


    /**
     * 获取群公告列表
     *
     * @param offset 非负整数
     * @param limit  正整数
     * @return
     */
    public ResultGetGroupNoticeList getNoticebyPage(int offset, int limit) {
        // Offset and limit are passed through unchecked, unlike getMembersFromDb.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        return groupOperator.getGroupNoticeList(gid, offset, limit);
    }


    /**
     * 修改群资料
     *
     * @param detail
     * @return
     * @throws Exception
     */
    public Map<String, Object> modifyGroupDetail(Map<String, Object> detail) throws Exception {

        // The server reply becomes the return value, and its name and sequencer keys are copied
        // into the cached group row.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        Map<String, Object> groupDetail = groupOperator.modifyGroupDetail(gid, detail);
        if (groupDetail != null) {
            String gname = String.valueOf(groupDetail.get("gname"));
            String full_sequencer = String.valueOf(groupDetail.get("full_sequencer"));
            String simple_sequencer = String.valueOf(groupDetail.get("simple_sequencer"));
            // The local cache is updated only when the group is already cached locally.
            Group group = groupOperator.dbGetGroup(gid);
            if (group != null) {
                // The row read from the database is updated, not this instance, so this object
                // keeps its old name and sequencers.
                group.groupName = gname;
                group.fullSequencer = full_sequencer;
                group.sequencer = simple_sequencer;
                groupOperator.dbSaveGroup(group);
            }
        }
        return groupDetail;
    }

    /************************ 实现 Parcelable *******************************/
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel exactly. Only these
        // eight fields cross a parcel; sequencers, msgPolicy, message config, level ids, role time
        // and groupDetail arrive at their defaults.
        dest.writeLong(this.gid);
        dest.writeString(this.groupNumber);
        dest.writeInt(this.tag);
        dest.writeInt(this.grade);
        dest.writeInt(this.roleID);
        dest.writeString(this.groupName);
        dest.writeString(this.convid);
        dest.writeString(this.uri);
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {

        @Override
        public Group createFromParcel(Parcel source) {
            // The no-argument constructor first sets uri from the current user; the uri read from
            // the parcel then overrides it.
            Group group = new Group();
            group.gid = source.readLong();
            group.groupNumber = source.readString();
            group.tag = source.readInt();
            group.grade = source.readInt();
            group.roleID = source.readInt();
            group.groupName = source.readString();
            group.convid = source.readString();
            group.uri = source.readString();
            return group;
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    /************************************ Parcelable END **********************************************/

    /**
     * 获取加群审批服务器
     *
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public List<GroupRequest> getGroupJoinRequestListByPage(int pageIndex, int pageSize) {
        // Server-side list of join requests; page values are forwarded as given.
        Context context = IMSDKGlobalVariable.getContext();
        GroupOperator groupOperator = GroupFactory.getGroupOperator(context, uri);

        return groupOperator.getGroupJoinRequestListByPage(gid, pageIndex, pageSize);
    }

    public int getGroupMessageConfig() {
        return messageConfigValue;
    }

    /**
     * Keeps the enum and the int form in step; the enum comes from
     * GroupMessageConfig.getGroupMessageConfigByValue.
     */
    public void setGroupMessageConfig(int messageConfigValue) {
        this.messageConfigValue = messageConfigValue;
        this.messageConfig = GroupMessageConfig.getGroupMessageConfigByValue(messageConfigValue);

    }

    /**
     * 获取消息提示状态
     *
     * @return
     */
    public GroupMessageConfig getMessageConfig() {
        return this.messageConfig;
    }

    public String getFullSequencer() {
        return fullSequencer;
    }

    public String getSequencer() {
        return sequencer;
    }

    /**
     * 变更消息提示状态
     *
     * @param messageConfig
     * @return
     */
    public GroupMessageConfig setMessageConfig(GroupMessageConfig messageConfig) {
        // The network change must succeed before anything local changes; only then are both fields
        // and the database row updated.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), uri);
        if (groupOperator.netModGroupMessageConfig(gid, uri, messageConfig)) {
            this.messageConfig = messageConfig;
            this.messageConfigValue = messageConfig.getIntValue();

            groupOperator.dbModGroupMessageConf(gid, this.messageConfig);
        } else {
            // On failure the local fields are left untouched and the caller receives null instead
            // of the argument.
            messageConfig = null;
        }
        return messageConfig;

    }

    /**
     * 用于上传或修改群头像
     *
     * @param resPath       对应的资源地址
     * @param context       上下文
     * @param taskExecution execution对象
     * @throws Exception
     */
    public void setGroupAvatar(String resPath, Context context, IDataProcessListener taskExecution) throws Exception {
        // The upload goes ahead only when an avatar session exists for this gid; otherwise the
        // method returns without uploading or reporting anything.
        GroupHttpCom groupHttpCom = GroupHttpCom.getInstance();
        GroupFileSession session = groupHttpCom.getGroupsAvatarSession(gid);
        if (null != session) {
            // The file name comes from gid, so gid 1234 uploads as 1234.jpg to the session path
            // plus "/1234.jpg".
            String name 	= gid + ".jpg";
            Dentry dentry   = new Dentry.DentryBuilder().setName(name).setOtherName(name).setScope(1).setPath(session.getPath()).build();

            ExtendUploadData data = new ExtendUploadData();
            data.setExpireDays(0);
            data.setFilePath(session.getPath() + "/" + name);
            // UUID.fromString throws IllegalArgumentException if the session string is not in UUID
            // form.
            dentry.upload(resPath, data, context, UUID.fromString(session.getSession()), taskExecution);
        }
    }

    /**
     * 返回群组类型,详见GroupTag枚举定义
     *
     * @return
     */
    public int getTag() {
        return tag;
    }


    /**
     * 设置群详情
     *
     * @param groupDetail
     */
    public void setGroupDetail(Map<String, Object> groupDetail) {
        this.groupDetail = groupDetail;
    }

    /**
     * 获取群详情
     *
     * @return
     */
    public Map<String, Object> getGroupDetail() {
        return this.groupDetail;
    }

    /**
     * 获取群消息发送权限
     *
     * @return
     */
    public GroupMsgPolicy getMsgPolicy() {
        // Converts the stored int on each call.
        return GroupMsgPolicy.getGroupMsgPolicyByValue(this.msgPolicy);
    }

    /**
     * 获取加群策略
     *
     * @return
     */
    public GroupJoinPolicy getJoinPolicy() throws Exception {
        // Asks the DAO manager with gid as a decimal string and maps its model into a
        // GroupJoinPolicy; a null model gives a null result.
        ModelGroupJoinPolicy joinPolicy = GroupJoinDaoManager.getJoinPolicy(String.valueOf(gid));
        if (joinPolicy == null) {
            return null;
        }
        GroupJoinPolicy groupJoinPolicy = new GroupJoinPolicy();
        groupJoinPolicy.setfromJoinPolicy(joinPolicy);

        return groupJoinPolicy;
    }

    /**
     * 修改加群策略
     *
     * @param groupJoinPolicy
     * @return
     */
    public GroupJoinPolicy modifyJoinPolicy(GroupJoinPolicy groupJoinPolicy) throws Exception {
        // Each rejection below returns null without any server call.
        if (groupJoinPolicy == null) {
            return null;
        }
        List<?> joinPolicyList = groupJoinPolicy.getJoinPolicys();
        // The request must carry exactly one policy, and that policy must be marked selected.
        if (joinPolicyList.size() != 1) {
            return null;
        }
        // The single element is cast to IJoinPolicy, so an element of another type throws
        // ClassCastException.
        IJoinPolicy joinPolicy = (IJoinPolicy) joinPolicyList.get(0);
        if (!joinPolicy.isSelected()) {
            return null;
        }
        ModelModifyGroupJoinPolicyParam modifyGroupJoinPolicyParam = new ModelModifyGroupJoinPolicyParam();
        modifyGroupJoinPolicyParam.setFromJoinStrategy(groupJoinPolicy);

        // The server reply, not the argument, is converted into the returned policy.
        ModelGroupJoinPolicy modelGroupJoinPolicy = GroupJoinDaoManager.modifyJoinPolicy(String.valueOf(gid),
                modifyGroupJoinPolicyParam);

        GroupJoinPolicy result = new GroupJoinPolicy();
        result.setfromJoinPolicy(modelGroupJoinPolicy);
        return result;

    }

    /**
     * 获取邀请权限
     *
     * @return
     */
    public Invitation getInvitation() throws Exception {
        // Invitation settings come straight from the DAO manager; nothing is cached here.
        return GroupInvitationDaoManager.getInvitation(String.valueOf(gid));
    }

    /**
     * 修改邀请权限
     *
     * @param param
     * @return
     */
    public Invitation modifyInvitation(ModifyInvitationParam param) throws Exception {
        return GroupInvitationDaoManager.modifyInvitation(String.valueOf(gid), param);
    }

    /**
     * 设置会话
     *
     * @return
     * @throws Exception
     */
    public CsSession getInvitationCsSession() throws Exception {
        // Builds the key as gid plus an empty string, which gives the same decimal text as
        // String.valueOf(gid).
        return GroupInvitationDaoManager.getSession(getGid() + "");
    }

    public Observable<CsSession> getInvitationSessionObservable() {
        // The session fetch runs on the subscribing thread for each subscription, then emits one
        // value and completes, or reports the exception through onError.
        return Observable.create(new Observable.OnSubscribe<CsSession>() {
            @Override
            public void call(Subscriber<? super CsSession> subscriber) {
                try {
                    subscriber.onNext(getInvitationCsSession());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality requires the exact same class, so an instance of a subclass never equals a
        // plain Group with the same gid.
        if (o == null || getClass() != o.getClass()) return false;

        Group group = (Group) o;

        return gid == group.gid;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit gid into an int by XOR of its halves; gid 0x100000002 hashes to 1 XOR 2
        // = 3. This stays consistent with equals, which compares gid only.
        return (int) (gid ^ (gid >>> 32));
    }


    /**
     * These names are used by the column annotations above; COLUMN_GID must stay "_gid" because
     * the index statement in the table annotation names that column literally.
     */
    public static final String COLUMN_ROLE_ID = "_role_id";
    public static final String COLUMN_GRADE = "_grade";//等级信息
    public static final String COLUMN_GROUP_NAME = "_groupName";
    public static final String COLUMN_GID = "_gid";
    public static final String COLUMN_GROUP_NUMBER = "_gno";
    public static final String COLUMN_CONVERSATION_ID = "_convid";
    public static final String COLUMN_FULL_SEQUENCER = "_fullSequencer";
    public static final String COLUMN_TAG = "_tag";
    public static final String COLUMN_MSG_POLICY = "_msg_policy";
    public static final String COLUMN_ROLE_UPDATE_TIME = "_role_update_time";
    public static final String COLUMN_SEQUENCER = "_sequencer";
    public static final String COLUMN_DEFAULT_ROLE_SYSTEM = "_default_role_system";
    /**
     * JSON key for the group name, matching the one read in modifyGroupDetail.
     */
    public static final String GROUP_NAME = "gname";
    public long getRoleUpdateTime() {
        return roleUpdateTime;
    }

    public void setRoleUpdateTime(long roleUpdateTime) {
        this.roleUpdateTime = roleUpdateTime;
    }

    public boolean isRoleExpired(){
        // The window is 48*3600*1000 = 172,800,000 ms, that is 48 hours, which still fits in int
        // before the long subtraction.
        return System.currentTimeMillis() - getRoleUpdateTime() > 48*3600*1000;
    }
    public void setDefaultRoleSystem(int roleSystem){
        this.defaultRoleSystem = roleSystem;
    }
    public RoleInfo getMyRoleInfo(){
        // Looks the role up in the local database by this group's gid and the stored roleID.
        GroupRoleManager groupRoleManager = GroupRoleManager.INSTANCE;
        return groupRoleManager.getRoleInfoByIDFromDb(IMSDKGlobalVariable.getContext(), getGid(), getRoleID());

    }

    public int getLevelID() {
        return levelID;
    }

    public void setLevelID(int levelID) {
        this.levelID = levelID;
    }

    public int getLastLevelID() {
        return lastLevelID;
    }

    public void setLastLevelID(int levelID) {
        this.lastLevelID = levelID;
    }

    public Observable<GroupLevelInfo> getUpgradeLevelInfo() {
        // Non-group tags yield an observable that emits a single null rather than an empty stream.
        if (getTag() != GroupTag.GROUP.getValue()) {
            return Observable.just(null);
        }
        // 本地等级为0时及认为没有升级
        if (getLastLevelID() <= 0) {
            return Observable.just(null);
        }

        return getCurrentLevelInfo();
    }

    public Observable<GroupLevelInfo> getCurrentLevelInfo() {
        if (getTag() != GroupTag.GROUP.getValue()) {
            return Observable.just(null);
        }

        // The load task's Integer is ignored; once it emits, the level is read through getLevelID,
        // so the value used is the one at emission time, not when this was built.
        return Observable.create(new GroupLevelLoadTask(this)).flatMap(new Func1<Integer, Observable<GroupLevelInfo>>() {
            @Override
            public Observable<GroupLevelInfo> call(Integer integer) {
                return GroupManager.getInstance().getLevelFunction().getGroupLevelByID(IMSDKGlobalVariable.getContext(), getLevelID());
            }
        });
    }


    public Observable<Boolean> resetLastLevelID() {
        // Nothing is reset until a subscriber attaches; each subscription runs the reset task
        // again.
        return Observable.create(new GroupLastLevelResetTask(this));
    }
}
