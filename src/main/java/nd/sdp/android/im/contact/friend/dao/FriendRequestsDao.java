/*
 * Reads friend requests from the requests resource as FriendRequestResult. It builds a paged query
 * in which each parameter is optional, and the first parameter present starts with a question
 * mark.
 */
package nd.sdp.android.im.contact.friend.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.friend.model.FriendRequestResult;

/**
 *@brief 获取好友申请
 *
 */
public class FriendRequestsDao extends RestDao<FriendRequest> {

    public FriendRequestsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return FriendFactory.getBaseUrl() + "/requests";
    }

    /**
     * 分页获取好友申请列表
     * @param applicantUri 申请者uri,不需要过滤则传null
     * @param offset 起始位置，小于0时不传
     * @param limit 要返回的个数，不大于0时不传
     */
    public FriendRequestResult get(String applicantUri, int offset, int limit) throws DaoException {

        StringBuilder sbUri = new StringBuilder(getResourceUri() );
        // An offset of zero is sent; only a negative offset is left out.
        if (offset >= 0) {
            sbUri.append("?$offset=").append(offset);
        }
        if (!TextUtils.isEmpty(applicantUri)) {
            // The separator depends on whether a parameter was already added.
            sbUri.append(sbUri.indexOf("?") < 0 ? "?" : "&").append("uri=").append(applicantUri);
        }
        // Example: offset -1, uri null and limit 10 give .../requests?$limit=10. Offset 0, uri "u"
        // and limit 10 give .../requests?$offset=0&uri=u&$limit=10.
        if (limit > 0) {
            sbUri.append(sbUri.indexOf("?") < 0 ? "?" : "&").append("$limit=").append(limit);
        }
        // Returns FriendRequestResult rather than the class's own FriendRequest entity type.
        return get(sbUri.toString(), null, FriendRequestResult.class);
    }
}
