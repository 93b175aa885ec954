/*
 * Static wrappers over the friend service. They cover friend requests (add, remove, approve or
 * reject, delete), friend edits (move to a tag, change the note, delete), reading friends, the
 * organisation's add-friend policy, and sync pulls by revision. Each method builds a new DAO and
 * passes any DaoException through. The two read paths, getFriends and getFriend, also hand each
 * returned friend's conversation id to the SDK's unknown-message pool, reached through
 * IMSDKInstanceHolder.
 */
package nd.sdp.android.im.contact.friend.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.friend.dao.AddFriendDao;
import nd.sdp.android.im.contact.friend.dao.ApprovalFriendRequestDao;
import nd.sdp.android.im.contact.friend.dao.EditFriendDao;
import nd.sdp.android.im.contact.friend.dao.FriendListDao;
import nd.sdp.android.im.contact.friend.dao.FriendRequestDeleteDao;
import nd.sdp.android.im.contact.friend.dao.FriendRequestsDao;
import nd.sdp.android.im.contact.friend.dao.GetFriendRequestSynDao;
import nd.sdp.android.im.contact.friend.dao.GetFriendSynDao;
import nd.sdp.android.im.contact.friend.dao.GetFriendSynRevisionDao;
import nd.sdp.android.im.contact.friend.dao.GetPolicyDao;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.friend.model.FriendRequestSynResult;
import nd.sdp.android.im.contact.friend.model.FriendSynResult;
import nd.sdp.android.im.contact.friend.model.FriendSynRevison;
import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.contact.friend.model.ResultGetOrgPolicy;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.sdk.friend.Friend;

public class FriendDaoManager {

    public FriendDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Values for the approvalStatus argument of approvalAddFriendRequest. They equal
     * FriendRequest's STATE_ACCPETED (0) and STATE_REFUSED (1).
     */
    public static final int APPROVAL_FRIEND = 0;
    public static final int REJECT_FRIEND = 1;

    public static FriendRequest addFriendRequest(FriendRequest friendRequest, String[] ocIds)
            throws DaoException {
        // The ocIds go to the DAO constructor and the request itself is the posted body. The
        // server's reply is parsed back into a FriendRequest.
        return new AddFriendDao(ocIds).post(friendRequest, null, FriendRequest.class);
    }

    public static void removeFriendRequest(String uriStr) throws DaoException {
        FriendRequestsDao dao = new FriendRequestsDao();
        // The uri is set as the object id before delete, so the DAO addresses that single request.
        dao.setObjId(uriStr);
        dao.delete(null);
    }

    public static void approvalAddFriendRequest(String uriStr, long friendGroupId, int approvalStatus)
            throws DaoException {

        Map<String, Object> headers = new HashMap<>();
        // The target tag goes in the first map passed to patch and the approval value in the
        // second. For example, tag 7 with APPROVAL_FRIEND sends tag_id=7 and approval=0.
        headers.put("tag_id", friendGroupId);

        Map<String, Object> query = new HashMap<>();
        query.put("approval", approvalStatus);
        new ApprovalFriendRequestDao(uriStr).patch(headers, query);
    }

    public static Friend moveFriendTag(String uri, long targetTagId) throws DaoException{
        Map<String, Object> headers = new HashMap<>();
        headers.put("tag_id", targetTagId);
        // moveFriendTag and changeFriendNote share this EditFriendDao patch and differ only in the
        // one key they send: tag_id or description.
        return new EditFriendDao(uri).patch(headers, null, Friend.class);
    }

    public static Friend changeFriendNote(String uri, String note) throws DaoException {
        Map<String, Object> headers = new HashMap<>();
        headers.put("description", note);
        return new EditFriendDao(uri).patch(headers, null, Friend.class);
    }

    public static void deleteFriend(String uri) throws DaoException {
        // Uses the same DAO as the edit calls, so delete addresses the friend named by uri.
        new EditFriendDao(uri).delete(null);
    }

    public static ResultGetFriends getFriends(int skip, int limit, long sinceRev) throws DaoException {
        ResultGetFriends friends = new FriendListDao().get(skip, limit, sinceRev);
        // Runs after the fetch, so each listed friend's conversation id reaches the
        // unknown-message pool before the caller sees the result.
        fillConvIdToMessagePool(friends);
        return friends;
    }

    public static Friend getFriend(String uri) throws DaoException {
        ResultGetFriends friends = new FriendListDao().get(uri);
        if (null != friends){
            List<Friend> friendList = friends.getList();
            // Only the first entry is used. A null response, a null list or an empty list gives
            // null and leaves the message pool untouched.
            if (null != friendList && friendList.size() > 0){
                Friend friend = friends.getList().get(0);
                IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool().processMessage(friend.getConvId());
                return friend;
            }
        }
        return null;
    }

    public static boolean deleteFriendRequest(String uri) throws DaoException {
        new FriendRequestDeleteDao(uri).delete(null);
        // Returns true whenever delete returns; a failure arrives only as a DaoException.
        return true;
    }

    /**
     * 获取组织添加朋友策略
     *
     * @param oid 组织id
     * @return 组织添加朋友策略
     */
    public static ResultGetOrgPolicy getPoclicy(String oid) throws DaoException {
        // Uses the same DAO as getAddFriendPoclicy, but passes null where that method passes
        // friend_without_approval.
        return new GetPolicyDao(oid, null).get(null);
    }

    /**
     * 获取组织免审批添加朋友的策略
     *
     * @param oid 组织id
     * @return 组织免审批添加朋友的策略
     */
    public static ResultGetOrgPolicy getAddFriendPoclicy(String oid) throws DaoException {
        return new GetPolicyDao(oid, "friend_without_approval").get(null);
    }

    /**
     * 获取朋友修订版本
     * @param uri
     * @return 朋友修订版本信息
     * @throws DaoException
     */
    public static FriendSynRevison getFriendSynRevison(String uri) throws DaoException{
        return new GetFriendSynRevisionDao().get(uri);
    }

    public static FriendRequestSynResult getFriendRequestSyn(long rev, long limit) throws DaoException {
        return new GetFriendRequestSynDao().get(rev, limit);
    }

    public static FriendSynResult getFriendSyn(long rev, long limit) throws DaoException {
        return new GetFriendSynDao().get(rev, limit);
    }

    private static void fillConvIdToMessagePool(ResultGetFriends friends){
        // Checks both the result and its list, so a null response or a response without a list is
        // simply skipped.
        if (null != friends && null != friends.getList()){
            List<Friend> friendList = friends.getList();
            for (Friend friend : friendList) {
                IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool().processMessage(friend.getConvId());
            }
        }
    }
}
