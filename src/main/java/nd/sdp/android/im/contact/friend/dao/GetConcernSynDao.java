/*
 * Fetches concern changes after a given revision from the sync concerns resource, clamping the
 * page size to the same 20 to 200 range as the other sync objects here.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.ConcernSynResult;

/**
 * 关注增量更新
 *
 */

public class GetConcernSynDao extends RestDao<ConcernSynResult> {

	public GetConcernSynDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ConcernSynResult get(long rev, long limit) throws DaoException {
		final long RANGE_MIN_LIMIT = 20;
		final long RANGE_MAX_LIMIT = 200;
		// A negative revision becomes 0, and the limit is forced into the range 20 to 200. So rev
		// -3 and limit 0 send ?rev=0&$limit=20.
		rev = rev < 0 ? 0 : rev;
		limit = limit < RANGE_MIN_LIMIT ? RANGE_MIN_LIMIT : limit;
		limit = limit > RANGE_MAX_LIMIT ? RANGE_MAX_LIMIT : limit;

		// Both parameters are always appended, revision first.
		StringBuilder resUri = new StringBuilder(getResourceUri());
		resUri.append("?rev=").append(rev);
		resUri.append("&$limit=").append(limit);

		ConcernSynResult entity = get(resUri.toString(), null,
				ConcernSynResult.class);

		return entity;
	}

	@Override
	protected String getResourceUri() {
		return FriendFactory.getBaseUrl() + "/sync/concerns";
	}
}
