/*
 * Fetches blacklist changes after a given revision from the sync blacklist resource, clamping the
 * requested page size before building the query.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.BlackListSynResult;

/**
 * 黑名单增量更新
 *
 */

public class GetBlackListSynDao extends RestDao<BlackListSynResult> {

    public GetBlackListSynDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BlackListSynResult get(long rev, long limit) throws DaoException {
        final long RANGE_MIN_LIMIT = 20;
        final long RANGE_MAX_LIMIT = 200;
        // A revision below zero becomes 0. The limit is held between 20 and 200 inclusive, so 5
        // becomes 20, 500 becomes 200 and 50 stays 50.
        rev = rev < 0 ? 0 : rev;
        limit = limit < RANGE_MIN_LIMIT ? RANGE_MIN_LIMIT : limit;
        limit = limit > RANGE_MAX_LIMIT ? RANGE_MAX_LIMIT : limit;

        // Both parameters are always sent, so rev 12 and limit 500 give
        // .../sync/blacklist?rev=12&$limit=200.
        StringBuilder resUri = new StringBuilder(getResourceUri());
        resUri.append("?rev=").append(rev);
        resUri.append("&$limit=").append(limit);

        BlackListSynResult entity = get(resUri.toString(), null,
                BlackListSynResult.class);

        return entity;
    }

    @Override
    protected String getResourceUri() {
        return FriendFactory.getBaseUrl() + "/sync/blacklist";
    }
}
