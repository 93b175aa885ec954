package nd.sdp.android.im.sdk.group;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupHttpCom;
import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.SdkContactGroupChangedListener;
import nd.sdp.android.im.contact.group.http.GroupInvitationDaoManager;
import nd.sdp.android.im.contact.group.http.GroupJoinDaoManager;
import nd.sdp.android.im.contact.group.model.AidGroupDB;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.JoinOrder;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.enumConst.RelatedGroupStatus;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinOrderInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinRequest;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * The current user's groups: the locally stored groups (contact database), the group operations
 * on the group server (create, join, quit, dismiss, modify, search...), and the observers of group
 * and member changes. Calls that reach the server block: not for the main thread.
 */
public enum MyGroups {
    /**
     * Enum singleton: one instance per process, and getInstance returns it.
     */
    INSTANCE;

    private static final String TAG = "MyGroups";
    /**
     * Passed as the page size, so that one call reads every stored group.
     */
    private static final int ALL = Integer.MAX_VALUE;

    /** Observers of groups added, removed or changed. */
    public final List<IGroupChangedObserver> groupChangedListeners = new CopyOnWriteArrayList<>();
    /** Observers of group members added, removed or changed. */
    public final List<IGroupMemberChangedObserver> groupMemberChangedListeners = new CopyOnWriteArrayList<>();
    /** Conversation ids of groups whose conversations are left out of the lists (for example while being removed). */
    public final Set<String> filterGroups = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private final List<IRelatedGroupObserver> mRelatedGroupObservers = new CopyOnWriteArrayList<>();

    public static MyGroups getInstance() {
        return INSTANCE;
    }

    /**
     * Built on each call for the current context and uri, so a change of user shows in the next
     * call.
     */
    private static GroupOperator operator() {
        return GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
    }

    // ---------------------------------------------------------------- observers

    public void addGroupChangedObserver(IGroupChangedObserver observer) {
        // Duplicates and null are not added. A copy-on-write list lets notifications iterate while
        // observers are added or removed.
        if (observer != null && !groupChangedListeners.contains(observer)) {
            groupChangedListeners.add(observer);
        }
    }

    public void removeGroupChangedObserver(IGroupChangedObserver observer) {
        groupChangedListeners.remove(observer);
    }

    public void addGroupMemberChangedObserver(IGroupMemberChangedObserver observer) {
        if (observer != null && !groupMemberChangedListeners.contains(observer)) {
            groupMemberChangedListeners.add(observer);
        }
    }

    public void removeGroupMemberChangedObserver(IGroupMemberChangedObserver observer) {
        groupMemberChangedListeners.remove(observer);
    }

    public void addRelatedGroupObserver(IRelatedGroupObserver observer) {
        if (observer != null && !mRelatedGroupObservers.contains(observer)) {
            mRelatedGroupObservers.add(observer);
        }
    }

    public void removeRelatedGroupObserver(IRelatedGroupObserver observer) {
        mRelatedGroupObservers.remove(observer);
    }

    public List<IRelatedGroupObserver> getIRelatedGroupObservers() {
        return mRelatedGroupObservers;
    }

    // ---------------------------------------------------------------- local groups

    /** The stored group; null when the user has no such group locally. */
    public Group getLocalGroupByGid(long gid) {
        // A gid of 0 or less gives null without reading the store.
        return gid <= 0 ? null : operator().dbGetGroup(gid);
    }

    /** The stored group, else the server's (then stored); null when neither has it. */
    public Group getGroup(long gid) {
        Group group = getLocalGroupByGid(gid);
        // Only a positive gid that is not stored goes to the server.
        if (group == null && gid > 0) {
            GroupOperator operator = operator();
            group = operator.getGroupFromNet(gid);
            if (group != null) {
                try {
                    operator.dbSaveGroup(group);
                } catch (DbException e) {
                    // A failed store is only logged; the fetched group is still returned.
                    Log.w(TAG, "group " + gid + " not stored: " + e.getMessage());
                }
            }
        }
        return group;
    }

    /** getGroup as an Observable (runs when subscribed); errors when the group is unknown. */
    public Observable<Group> getGroupObservable(final long gid) {
        // Nothing runs until subscribed. It runs on the subscribing thread and may block on the
        // network.
        return Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                Group group = getGroup(gid);
                if (group == null) {
                    // An unknown group ends in an error, not in an empty completion.
                    subscriber.onError(new IllegalStateException("group not found:" + gid));
                } else {
                    subscriber.onNext(group);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /** The stored group of the conversation; null when there is none. */
    public Group getGroupByConversationId(String conversationId) {
        return TextUtils.isEmpty(conversationId) ? null : operator().dbGetGroup(conversationId);
    }

    /** All stored groups. */
    public List<Group> getGroupList() {
        List<Group> list = operator().dbGetGroupList(0, ALL);
        return list == null ? new ArrayList<Group>() : list;
    }

    /** The stored groups of the tag (group, discussion, department...). */
    public List<Group> getGroupByTagDb(GroupTag tag) throws Exception {
        List<Group> list = operator().getGroupByTagDb(tag);
        return list == null ? new ArrayList<Group>() : list;
    }

    /** Reloads the members of the group from the server into the store. */
    public void updateGroupMember(long gid) throws Exception {
        GroupInnerUtil.INSTANCE.updateGroupMember(gid, operator());
    }

    /** The group's detail from the server (gid, gname, introduction, policies...). */
    public Observable<Map<String, Object>> getDetailObservable(long gid) {
        return operator().getGroupDetailObservable(gid);
    }

    /**
     * Changes one field of the group's detail (for example "gname", "introduction",
     * "request_policy", "invite_policy") on the server; emits the new detail, and the stored group
     * is reloaded.
     */
    public Observable<Map<String, Object>> getModificationObservable(final long gid, final String key, final Object value) {
        return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                try {
                    Map<String, Object> params = new HashMap<>();
                    // Only this one key is sent to the server.
                    params.put(key, value);
                    Map<String, Object> detail = operator().modifyGroupDetail(gid, params);
                    // Reached only when the server accepted the change. An exception above skips
                    // it and goes to onError.
                    SdkContactGroupChangedListener.INSTANCE.onGroupInfoChange(gid, null);
                    // When the server returns no detail, the sent params are emitted in its place.
                    subscriber.onNext(detail == null ? params : detail);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /** Searches groups: on the server (by number or keyword) or among the stored ones (by tag). */
    public List<Group> searchGroup(GroupSearchType type, String keyword, int offset, int size)
            throws ResourceException, DbException {
        GroupOperator operator = operator();
        List<Group> result = new ArrayList<>();
        // A null type gives an empty list, and no request is made.
        if (type == null) {
            return result;
        }
        switch (type) {
            case GroupSearchByGroupNumber:
                Group group = operator.searchGroup(nd.sdp.android.im.core.utils.StringUtils.getLong(keyword));
                // A search by group number gives at most one group.
                if (group != null) {
                    result.add(group);
                }
                return result;
            case GroupSearchByKeyword:
                return operator.searchGroupByKeyword(keyword, offset, size);
            case DiscussionSearchFromDatabase:
                return nonNull(operator.dbSearchGroup(GroupTag.DISCUSSION, keyword, offset, size));
            case DepartmentGroupSearchFromDatabase:
                return nonNull(operator.dbSearchGroup(GroupTag.DEPARTMENT, keyword, offset, size));
            case GroupSearchFromDatabase:
            // Any other type searches the stored groups of tag GROUP.
            default:
                return nonNull(operator.dbSearchGroup(GroupTag.GROUP, keyword, offset, size));
        }
    }

    /** Groups the server recommends, one page. */
    public List<Group> getRecomGroup(int offset, int size) throws ResourceException {
        return operator().getRecomGroupList(offset, size);
    }

    // ---------------------------------------------------------------- create, join, leave

    /** Creates a group with a join request policy; it is stored and the observers are told. */
    public Group createGroup(String name, String introduction, GroupJoinRequestPolicy policy, List<String> uris,
                             GroupMsgPolicy msgPolicy, String roleTemplateId) throws Exception {
        // msgPolicy must not be null, because its int value is read before the request.
        GroupDetail detail = GroupHttpCom.getInstance().createGroup(IMSDKGlobalVariable.getCurrentUri(), name, policy,
                uris, GroupTag.GROUP.getValue(), msgPolicy.getIntValue(), introduction, roleTemplateId);
        return onCreated(detail, msgPolicy);
    }

    /** Creates a group with a join policy template; it is stored and the observers are told. */
    public Group createGroup(String name, String introduction, List<String> uris, GroupMsgPolicy msgPolicy,
                             GroupJoinPolicy joinPolicy, String roleTemplateId) throws Exception {
        GroupDetail detail = GroupHttpCom.getInstance().createGroupWithJoinPolicy(IMSDKGlobalVariable.getCurrentUri(),
                name, uris, GroupTag.GROUP.getValue(), msgPolicy.getIntValue(), joinPolicy, introduction, roleTemplateId);
        return onCreated(detail, msgPolicy);
    }

    private Group onCreated(GroupDetail detail, GroupMsgPolicy msgPolicy) throws Exception {
        // A null reply from the server ends in an exception, so nothing is stored and no observer
        // is told.
        if (detail == null) {
            throw new IllegalStateException("group not created");
        }
        GroupOperator operator = operator();
        Group group = operator.getGroupFromNet(detail.getGroupId());
        if (group == null) {
            // When the server can't return the new group, it is built from the creation reply.
            group = GroupOperation.getNewGroupInstance(detail.getConversationId(), String.valueOf(detail.getOwnerUri()), 0,
                    detail.getGroupId(), detail.getGroupName(), detail.getTag(), String.valueOf(detail.getGroupNumber()),
                    detail.getIntroduction(), detail.getFullSequencer(), detail.getSequencer(), msgPolicy.getIntValue());
        }
        // Stored before the observers are told, so observers that read the store find the group.
        operator.dbSaveGroup(group);
        for (IGroupChangedObserver observer : groupChangedListeners) {
            observer.onCreateGroup(group);
        }
        return group;
    }

    /** Asks to join with a note (or the password of a password policy). */
    public GroupJoinResult joinGroup(long gid, String note) throws Exception {
        return joinGroup(gid, new JoinRequest.Builder().appendNote(note).build());
    }

    /** Asks to join; when the user joined at once the group is loaded and stored. */
    public GroupJoinResult joinGroup(long gid, JoinRequest request) throws Exception {
        GroupJoinResult result = GroupJoinResult.from(GroupJoinDaoManager.joinGroupRequest(String.valueOf(gid), request));
        // Only an accepted join adds the group locally. A pending or refused request leaves the
        // local groups as they are.
        if (result.getType() == nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType.GroupJoinAccepted) {
            SdkContactGroupChangedListener.INSTANCE.onAddGroup(gid);
        }
        return result;
    }

    /** The content service session for the attachments of a join request. */
    public CsSession getJoinSession(String gid) throws Exception {
        return GroupJoinDaoManager.getJoinSession(gid);
    }

    /** Makes the order of a paid join. */
    public JoinOrderInfo createJoinOrder(String gid, String channel) throws Exception {
        return GroupJoinDaoManager.joinOrder(gid, new JoinOrder("android", "", channel));
    }

    /** Accepts the invitation to the group; the group is then loaded and stored. */
    public void acceptInvitation(String gid) throws Exception {
        GroupInvitationDaoManager.accept(gid);
        SdkContactGroupChangedListener.INSTANCE.onAddGroup(nd.sdp.android.im.core.utils.StringUtils.getLong(gid));
    }

    /** Agrees to (or refuses) the request uri made about the group (a join request or invitation). */
    public boolean approveGroupInvitation(long gid, String uri, boolean agree) throws ResourceException {
        PatchGroupApproveCont cont = new PatchGroupApproveCont();
        // The server takes agreement as 1 and refusal as 0.
        cont.setAgree(agree ? 1 : 0);
        operator().approveGroup(uri, gid, cont);
        // Always true: a failure on the server comes out as ResourceException instead.
        return true;
    }

    /** Leaves the group; false when the server refused. The local group is removed. */
    public boolean quitGroup(long gid) {
        try {
            operator().userQuitGroup(gid, IMSDKGlobalVariable.getCurrentUri());
        } catch (ResourceException e) {
            Log.w(TAG, "quit group " + gid + ": " + e.getMessage());
            // When the server refuses, the local group is kept.
            return false;
        }
        // The local group is removed only after the server accepted the quit.
        SdkContactGroupChangedListener.INSTANCE.onRemoveGroup(gid);
        return true;
    }

    /** Dismisses the group (owner only); the local group is removed. */
    public boolean dismissGroup(long gid) throws ResourceException {
        operator().dissolveGroup(gid);
        // When dissolveGroup throws, this is skipped and the local group stays.
        SdkContactGroupChangedListener.INSTANCE.onRemoveGroup(gid);
        return true;
    }

    // ---------------------------------------------------------------- group assistant

    /** Whether no related group notice is stored. */
    public boolean isRelatedGroupEmpty() {
        try {
            // A page of one is enough to test for emptiness. A store error counts as empty.
            List<RelatedGroup> list = operator().dbGetRelatedGroups(0, 1);
            return list == null || list.isEmpty();
        } catch (DbException e) {
            return true;
        }
    }

    /** Stored related group notices, one page. */
    public List<RelatedGroup> getRelatedGroups(int offset, int size) throws DbException {
        return nonNull(operator().dbGetRelatedGroups(offset, size));
    }

    /** Stored group assistant (approval) notices, one page. */
    public List<RelatedGroup> getAidRelatedGroups(int offset, int size) throws DbException {
        return nonNull(operator().dbGetAidRelatedGroups(offset, size));
    }

    /** Deletes the related group notice on the server and locally. */
    public boolean deleteRelatedGroup(long gid) throws ResourceException, DbException {
        GroupOperator operator = operator();
        // Server first: when it throws, the stored notice is kept.
        operator.deleteRelatedGroup(gid);
        operator.dbDeleteRelatedGroup(gid);
        return true;
    }

    /** Sets the state (passed, denied...) of a stored group assistant notice. */
    public void updateAidRelatedGroupStatus(long messageId, RelatedGroupStatus status) throws DbException {
        ContentValues values = new ContentValues();
        // The row is found by message id. When no row matches, nothing changes and no error is
        // raised.
        values.put("_status", status.getValue());
        try {
            ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext()).getDatabase()
                    .update(AidGroupDB.TABLE_NAME, values, AidGroupDB.COLUMN_MESSAGE_ID + "=?",
                            new String[]{String.valueOf(messageId)});
        } catch (RuntimeException e) {
            // Runtime database errors are wrapped, so callers handle DbException alone.
            throw new DbException(e);
        }
    }

    private static <T> List<T> nonNull(List<T> list) {
        // A null list becomes a new empty list, so callers can iterate without a null check.
        return list == null ? new ArrayList<T>() : list;
    }
}
