/*
 * Sends a PATCH to one friend request, addressed by the object id, with the approval choice
 * carried in a query placeholder.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.FriendRequest;

/**
 *@brief 接受/拒绝加好友请求
 *
 */
public class ApprovalFriendRequestDao extends RestDao<FriendRequest> {


    public ApprovalFriendRequestDao(String objId) {
        super(objId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Uses the base overload that takes an explicit address, so the path and query maps are
     * applied to the address built below.
     */
    @Override
    public <R> R patch(Map<String, Object> pathParams,
                       Map<String, Object> queryParams, Class<R> resultClass) throws DaoException {
        return super.patch(getResourceUri(), pathParams, queryParams, resultClass);
    }

    @Override
    protected String getResourceUri() {
        // The id comes from getObjId, and ${approval} is left as a placeholder in the returned
        // string.
        return FriendFactory.getBaseUrl() + "/requests/"+ getObjId()+"?approval=${approval}";
    }

}
