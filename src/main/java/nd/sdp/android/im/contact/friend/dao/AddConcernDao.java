/*
 * Points a REST data access object for Uri entities at the concerns resource under the base URL
 * from FriendFactory.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.Uri;

/**
 *@brief 添加关注
 *
 */
public class AddConcernDao extends RestDao<Uri> {

    public AddConcernDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only the base address is returned here, with no id or query appended.
     */
    @Override
    protected String getResourceUri() {
        return FriendFactory.getBaseUrl() + "/concerns";
    }

}
