/*
 * Targets one friend request under the requests resource with a Void entity type, passing the
 * request id to the base class as the object id.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;

/**
 *@brief 删除好友申请
 *
 */
public class FriendRequestDeleteDao extends RestDao<Void> {

    public FriendRequestDeleteDao(String objId) {
        super(objId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The address ends in a slash, and the id is not appended here.
        return FriendFactory.getBaseUrl() + "/requests/";
    }
}
