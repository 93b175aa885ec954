/*
 * Keeps local copies of friends, friend requests and friend groups in step with the server, and
 * offers lookups and edits over them. Full loads fetch whole lists and pass them to the database
 * operators' clearAndSave methods. The syn methods page through change records starting from a
 * revision, apply each add, edit or delete locally, and return the last revision so the caller can
 * resume from it next time. Remote edits call FriendDaoManager or FriendGroupDaoManager first and
 * touch local storage only if that call returns without throwing. Operators and FriendConfig are
 * created lazily and cached in fields; initFriendPolicy stores the organization ID and add-friend
 * policy that the getters read back.
 */
package nd.sdp.android.im.contact.friend.module;

import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.FriendConfig;
import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.dao.FriendGroupsDao;
import nd.sdp.android.im.contact.friend.dao.FriendRequestsDao;
import nd.sdp.android.im.contact.friend.db.FriendDbOperator;
import nd.sdp.android.im.contact.friend.db.FriendGroupDbOperator;
import nd.sdp.android.im.contact.friend.db.FriendRequestsDbOperator;
import nd.sdp.android.im.contact.friend.http.FriendDaoManager;
import nd.sdp.android.im.contact.friend.http.FriendGroupDaoManager;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.friend.model.FriendRequestResult;
import nd.sdp.android.im.contact.friend.model.FriendRequestSyn;
import nd.sdp.android.im.contact.friend.model.FriendRequestSynResult;
import nd.sdp.android.im.contact.friend.model.FriendSyn;
import nd.sdp.android.im.contact.friend.model.FriendSynResult;
import nd.sdp.android.im.contact.friend.model.GetFriendGroupResult;
import nd.sdp.android.im.contact.friend.model.OrgFriendPolicy;
import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.contact.friend.model.ResultGetOrgPolicy;
import nd.sdp.android.im.contact.friend.model.TagSyn;
import nd.sdp.android.im.contact.friend.model.TagSynResult;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

public class FriendModule {

    /**
     * Cached operators, each created on first use by its private getter using the SDK global
     * context.
     */
    private FriendDbOperator friendDbOperator;
    private FriendRequestsDbOperator requestDbOperator;
    private FriendGroupDbOperator groupDbOperator;

    /**
     * Created on first use by getConfig; initFriendPolicy writes to it and getAddFriendPolicy and
     * getOrgId read from it.
     */
    private FriendConfig config;

    public FriendModule(){
        // references the hotfix Hack class so this class is not pre-verified
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Friend getFriendByConvId(String convId){
        return getFriendDbOperator().getFriendByConvId(convId);
    }

    public Friend getFriendById(String uid){
        return getFriendDbOperator().get(uid);
    }

    /**
     * Fetches friend requests from the server and, when the fetch yields a list, replaces the
     * local request store with it while keeping the server order; any exception is printed and
     * gives null.
     */
    public List<FriendRequest> getFriendRequestListByPage(String nextPage, int offset, int count) {
        List<FriendRequest> ret = null;

        try {
            FriendRequestsDao dao = new FriendRequestsDao();
            // 如果count为-1，则拉取属于该用户的所有好友请求列表
            if (count == -1) {
                // Paging loop: the first batch asks for 200, later batches ask for whatever the
                // reported total still lacks, and offset advances by the size of each batch. With
                // a total of 450, the first call gets 200 and the second asks for 250 from offset
                // 200; once 450 are held, the count reaches 0 and the loop stops. nextPage is
                // passed unchanged on every call.
                int tempCount = 200;
                while (true) {
                    FriendRequestResult result = dao.get(nextPage, offset, tempCount);
                    if (result == null) {
                        // A null result or item list ends the loop but keeps any batches already
                        // gathered, which are still saved below.
                        break;
                    }
                    List<FriendRequest> tempList = result.items;
                    if (tempList == null) {
                        break;
                    }
                    if (ret == null) { // 首次拉取的结果作为返回结果的list
                        // ret becomes the first batch's own list object, so later batches are
                        // appended to it.
                        ret = tempList;
                    } else { // 非首次拉取，将结果添加到返回list后
                        ret.addAll(tempList);
                    }

                    tempCount = result.total - ret.size();
                    // The empty-batch check stops the loop when the server returns less than its
                    // reported total, so it cannot spin forever.
                    if (tempCount <= 0 || tempList.isEmpty()) {
                        break;
                    }
                    offset += tempList.size();
                }
            } else {
                FriendRequestResult result = dao.get(nextPage, offset, count);
                if (result != null) {
                    ret = result.items;
                }
            }

            // The local store is only replaced when something was fetched, so a failed first
            // request leaves it unchanged.
            if (ret != null) {
                FriendRequestsDbOperator operator = FriendFactory
                        .getFriendRequestDbOperator(IMSDKGlobalVariable.getContext());

                operator.clearAndSaveKeepOrignalOrder(ret);
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }

        return ret;
    }

    public boolean initFriendsRequest() {
        // Asks for every request from offset 0; an empty list still counts as success, and only
        // null counts as failure.
        List<FriendRequest> requests = getFriendRequestListByPage(null, 0, -1);
        return requests == null ? false : true;
    }

    /**
     * Pages through request changes 100 at a time from rev, applying each one locally. It stops on
     * an empty page or when end is 1 and returns the last revision seen, or rev unchanged if
     * nothing arrived. A DaoException propagates, and changes applied before it stay applied.
     */
    public long synFriendRequest(long rev) throws DaoException {
        FriendRequestSynResult result;

        do {
            result = FriendDaoManager.getFriendRequestSyn(rev, 100);
            List<FriendRequestSyn> list = result.requestSyns;
            int size = list.size();

            for (int i = 0; i < size; i++) {
                FriendRequestSyn syn = list.get(i);
                FriendRequest info = syn.info;

                // Action codes other than 1, 2 and 3 match no case and are skipped.
                switch (syn.action) {
                    // Add
                    case 1:
                        addFriendRequest(info);
                        break;

                    // Edit
                    case 2:
                        updateFriendRequest(info);
                        break;

                    // Delete
                    case 3:
                        onDeleteFriendRequest(info.uri);
                        break;
                }
            }

            if (size == 0) {
                break;
            }

            // 更新rev参数，为下次拉取做准备
            rev = list.get(size - 1).rev;
        } while (result.end != 1);
        return rev;
    }

    public boolean addFriendRequest(FriendRequest friendRequest) {

        FriendRequestsDbOperator operator = getRequestDbOperator();

        operator.save(friendRequest);

        return false;
    }

    public FriendRequest updateFriendRequest(FriendRequest friendRequest) {
        return getRequestDbOperator().updateState(friendRequest);
    }

    /**
     * Deletes from local storage only and always reports true.
     */
    public boolean removeLocalFriendRequest(String uri) {
        FriendRequestsDbOperator operator = getRequestDbOperator();

        operator.delete(uri);

        return true;
    }

    public void removeFriendRequest(String uri) throws DaoException {

        // The server delete runs first; if it throws, the local copy is kept.
        FriendDaoManager.removeFriendRequest(uri);

        removeLocalFriendRequest(uri);
    }

    /**
     * Downloads the full friend list in the same growing-offset pages as
     * getFriendRequestListByPage, then hands it to clearAndSave. A DaoException during paging
     * returns false before clearAndSave runs, so local friends stay as they were.
     */
    public boolean initFriends() {
        List<Friend> ret = new ArrayList<Friend>();
        boolean isSuccess = false;
        int count = 200;
        int offset = 0;

        try {
            while (true) {
                ResultGetFriends result = FriendDaoManager.getFriends(offset, count, -1);
                if (result == null) {
                    break;
                }
                List<Friend> tmpList = result.getList();
                if (tmpList == null) {
                    break;
                }

                ret.addAll(tmpList);

                count = result.getTotal() - ret.size();
                if (count <= 0 || tmpList.isEmpty()) {
                    break;
                }
                offset += tmpList.size();
            }

            // Refresh My Friend DB
            FriendDbOperator operator = FriendFactory.getFriendDbOperator(IMSDKGlobalVariable.getContext());
            operator.clearAndSave(ret);

            isSuccess = true;
        } catch (DaoException e) {
            e.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * Same resumable paging as synFriendRequest, applied to friends; deletes are keyed by the
     * friend's user ID.
     */
    public long synFriends(long rev) throws DaoException {
        FriendSynResult result;

        do {
            result = FriendDaoManager.getFriendSyn(rev, 100);
            List<FriendSyn> list = result.friendSyns;
            int size = list.size();

            for (int i = 0; i < size; i++) {
                FriendSyn syn = list.get(i);
                Friend info = syn.info;

                switch (syn.action) {
                    // Add
                    case 1:
                        addLocalFriend(info);
                        break;

                    // Edit
                    case 2:
                        onEditFriend(info);
                        break;

                    // Delete
                    case 3:
                        removeLocalFriend(info.getUserId());
                        break;
                }
            }

            if (size == 0) {
                break;
            }

            // 更新rev参数，为下次拉取做准备
            rev = list.get(size - 1).rev;
        } while (result.end != 1);
        return rev;
    }

    /**
     * Makes one unpaged request for all groups; a null list returns null without touching storage,
     * and a failed save also returns null. Exceptions from the request propagate to the caller.
     */
    public List<FriendGroup> initFriendGroup() throws Exception {
        FriendGroupsDao dao = new FriendGroupsDao();
        GetFriendGroupResult result = (GetFriendGroupResult) dao.get(null);

        List<FriendGroup> ret = result.getList();

        if (ret == null) {
            return null;
        }

        FriendGroupDbOperator operator = FriendFactory.getFriendGroupDbOperator(IMSDKGlobalVariable.getContext());

        boolean isSuccess = operator.clearAndSave(ret);
        return isSuccess ? ret : null;
    }

    /**
     * Same resumable paging as synFriendRequest, applied to friend groups; adds go through
     * addLocalFriendGroup, so a group already stored is not overwritten by an add record.
     */
    public long synFriendGroup(long rev) throws DaoException {
        TagSynResult result;

        do {
            result = FriendGroupDaoManager.getTagSyn(rev, 100);
            List<TagSyn> list = result.tagSyns;
            int size = list.size();

            for (int i = 0; i < size; i++) {
                TagSyn syn = list.get(i);
                FriendGroup info = syn.info;

                switch (syn.action) {
                    // Add
                    case 1:
                        addLocalFriendGroup(info);
                        break;

                    // Edit
                    case 2:
                        editLocalFriendGroup(info);
                        break;

                    // Delete
                    case 3:
                        removeLocalFriendGroup(info.friendGroupId);
                        break;
                }
            }

            if (size == 0) {
                break;
            }

            // 更新rev参数，为下次拉取做准备
            rev = list.get(size - 1).rev;
        } while (result.end != 1);
        return rev;
    }

    public void initFriendPolicy() throws Exception {
        FriendConfig config = getConfig();

        // 请求网络接口获取好友策略
        long orgId = TextUtils.isEmpty(VORGManager.getInstance().getVORGName())?UCManager.getInstance().getCurrentUser().getUserInfo().getOrgNode().getOrgId():VORGManager.getInstance().getVOrganizationId();
        // The organization ID is saved before the policy request, so it is stored even if that
        // request throws.
        config.saveOrgId(orgId);
        ResultGetOrgPolicy result = FriendDaoManager.getPoclicy(orgId + "");
        if (result != null) {
            List<OrgFriendPolicy> list = result.getList();
            // Only the policy named friend_without_approval is kept; if it appears more than once
            // the last value wins, and if it is absent the stored policy is left as it was.
            for (OrgFriendPolicy orgFriendPolicy : list) {
                if (orgFriendPolicy.policy.equals("friend_without_approval")) {
                    int policyVal = orgFriendPolicy.policy_value;
                    config.saveAddFriendPolicy(policyVal);
                }
            }

        }
    }

    /**
     * Only sends the request to the server and writes nothing locally; it returns true whenever no
     * exception is thrown.
     */
    public boolean addFriend(FriendRequest friendRequest, String[] uids) throws DaoException {
        FriendDaoManager.addFriendRequest(friendRequest, uids);
        return true;
    }

    public boolean removeFriend(String id) throws DaoException {
        FriendDaoManager.deleteFriend(id);
        removeLocalFriend(id);
        return true;
    }

    /**
     * Fetches the friend from the server and stores it locally; a null friend is returned without
     * being saved.
     */
    public Friend onAddFriend(String id) throws DaoException {
        Friend friend = FriendDaoManager.getFriend(id);
        addLocalFriend(friend);
        return friend;
    }

    public void addLocalFriend(Friend friend) {
        if (friend != null) {
            FriendDbOperator friendDbOperator = getFriendDbOperator();
            friendDbOperator.save(friend);
        }
    }

    public void removeLocalFriend(String uid) {
        FriendDbOperator friendDbOperator = getFriendDbOperator();
        friendDbOperator.delete(uid);
    }

    /**
     * Uses the same save call as adding, with no null check, unlike addLocalFriend.
     */
    public void onEditFriend(Friend friend) {
        FriendDbOperator friendDbOperator = getFriendDbOperator();
        friendDbOperator.save(friend);
    }

    /**
     * The server returns the updated friend, and only a non-null result is written locally.
     */
    public Friend updateRemarkName(String uid, String remarkName) throws DaoException {
        Friend friend = FriendDaoManager.changeFriendNote(uid, remarkName);
        if (null != friend) {
            onEditFriend(friend);
        }
        return friend;
    }

    private FriendDbOperator getFriendDbOperator() {
        if (friendDbOperator == null) {
            friendDbOperator = FriendFactory.getFriendDbOperator(IMSDKGlobalVariable.getContext());
        }
        return friendDbOperator;
    }

    private FriendRequestsDbOperator getRequestDbOperator() {
        if (requestDbOperator == null) {
            requestDbOperator = FriendFactory.getFriendRequestDbOperator(IMSDKGlobalVariable.getContext());
        }
        return requestDbOperator;
    }

    private FriendConfig getConfig() {
        if (config == null) {
            config = new FriendConfig();
        }
        return config;
    }

    /**
     * Creates the group on the server only and writes nothing to the local group store.
     */
    public FriendGroup createFriendGroup(String title) throws DaoException {
        FriendGroup result = FriendGroupDaoManager.create(title);
        return result;
    }

    public void deleteFriendGroup(long id) throws DaoException {
        FriendGroupDaoManager.delete(id);
    }

    /**
     * An ID of 0 returns null without any request. A successful update is passed to the
     * MyFriendsImpl singleton's onEditFriendGroup rather than saved here.
     */
    public FriendGroup editFriendGroup(long id, String title) throws DaoException {
        FriendGroup ret = null;

        if (id != 0) {
            ret = FriendGroupDaoManager.update(id, title);

            if (ret != null) {
                MyFriendsImpl.getInstance().onEditFriendGroup(ret);
            }
        }

        return ret;
    }

    /**
     * Serves groups from local storage. When that is null or empty and the network is available,
     * it loads them from the server through initFriendGroup. Offline, the null or empty local
     * result is returned as it is.
     */
    public List<FriendGroup> getFriendGroupList() throws Exception {
        List<FriendGroup> list = getGroupDbOperator().getList();
        if (list == null || list.size() == 0) {
            if (NetWorkUtils.isNetworkAvaiable(IMSDKGlobalVariable.getContext())) {
                return initFriendGroup();
            }
        }
        return list;
    }

    public int getAddFriendPolicy() {
        return getConfig().getAddFriendPolicy();
    }

    @Deprecated
    public long getOrgId() {
        return getConfig().getOrgId();
    }

    private FriendGroupDbOperator getGroupDbOperator() {
        if (groupDbOperator == null) {
            groupDbOperator = FriendFactory.getFriendGroupDbOperator(IMSDKGlobalVariable.getContext());
        }

        return groupDbOperator;
    }

    /**
     * Saves unconditionally, whereas addLocalFriendGroup skips groups that already exist.
     */
    public boolean editLocalFriendGroup(FriendGroup friendGroup) {
        FriendGroupDbOperator friendGroupDbOperator = getGroupDbOperator();
        return friendGroupDbOperator.save(friendGroup);
    }

    public void addLocalFriendGroup(FriendGroup friendGroup) {
        FriendGroupDbOperator operator = getGroupDbOperator();
        // Looks the group up by ID first, so a duplicate add leaves the stored group unchanged.
        FriendGroup ret = operator.get(friendGroup.getFriendGroupId());

        if (ret == null) {
            operator.save(friendGroup);
        }
    }

    public void removeLocalFriendGroup(long id) {
        FriendGroupDbOperator operator = getGroupDbOperator();
        operator.delete(id);
    }

    /**
     * Returns true only when the request existed locally and was deleted; an unknown URI changes
     * nothing.
     */
    public boolean onDeleteFriendRequest(String uri) {
        boolean isSuccess = false;
        FriendRequest exist = getRequestDbOperator().get(uri);

        if (exist == null) {
            isSuccess = false;
        } else {
            getRequestDbOperator().delete(uri);
            isSuccess = true;
        }

        return isSuccess;
    }

    public List<FriendRequest> getAllFriendRequestLocal() {
        return getRequestDbOperator().getAll();
    }

    public FriendRequest getFriendRequest(String uri) {
        return getRequestDbOperator().get(uri);
    }

    /**
     * Checks local storage only, so it reflects the last sync, not the server.
     */
    public boolean isMyFriend(String uid) {
        Friend friend = getFriendDbOperator().get(uid);
        return (friend == null) ? false : true;
    }
}
