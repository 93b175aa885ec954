/*
 * Reads ConcernListResult from the concerns resource, either filtered by one uri or as one page
 * starting at an offset.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.ConcernListResult;

public class GetConcernDao extends RestDao<ConcernListResult> {
    public GetConcernDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return FriendFactory.getBaseUrl() + "/concerns";
    }

    /**
     * 按uri获取关注
     */
    public ConcernListResult get(String uri) throws DaoException {
        // The parameter is reused to hold the full address, and its value is appended without
        // encoding.
        uri = getResourceUri() + "?uri=" + uri;
        return super.get(uri, null, getEntityClass());
    }

    /**
     * 从指定位置获取指定个数的关注
     */
    public ConcernListResult get(long offset, long limit) throws DaoException {
        // The offset is always sent, and a limit of zero or less is left out, so offset 10 and
        // limit 0 give .../concerns?$offset=10.
        StringBuilder uri = new StringBuilder(getResourceUri());
        uri.append("?$offset=").append(offset);
        if (0 < limit) {
            uri.append("&$limit=").append(limit);
        }
        return super.get(uri.toString(), null, getEntityClass());
    }
}
