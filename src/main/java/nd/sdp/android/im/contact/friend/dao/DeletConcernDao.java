/*
 * Targets the concerns resource with a Void entity type and passes the given uid to the base class
 * as the object id.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;

/**
 *@brief 删除关注
 *
 */
public class DeletConcernDao extends RestDao<Void>{

    public DeletConcernDao(String uid) {
        super(uid);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Shares this address with AddConcernDao and GetConcernDao, and the uid is not appended
        // here.
        return FriendFactory.getBaseUrl() + "/concerns";
    }

}
