/*
 * Fetches friend changes after a given revision from the sync friends resource, as
 * FriendSynResult, with the page size clamped first.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.FriendSynResult;

/**
 * 好友增量更新
 * 
 *
 */
public class GetFriendSynDao extends RestDao<FriendSynResult>{
	
	public GetFriendSynDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public FriendSynResult get(long rev,long limit) throws DaoException{
		final long RANGE_MIN_LIMIT = 20;
		final long RANGE_MAX_LIMIT = 200;
		// A negative revision becomes 0, and the limit is held in the range 20 to 200. So limit 1
		// becomes 20 and limit 1000 becomes 200.
		rev = rev < 0?0:rev;
		limit = limit < RANGE_MIN_LIMIT? RANGE_MIN_LIMIT : limit;
		limit = limit > RANGE_MAX_LIMIT? RANGE_MAX_LIMIT:limit;
		
		// Example: rev 3 and limit 50 give .../sync/friends?rev=3&$limit=50.
		StringBuilder resUri = new StringBuilder(getResourceUri());
		resUri.append("?rev=").append(rev);
		resUri.append("&$limit=").append(limit);
		
		FriendSynResult entity = get(resUri.toString(), null, FriendSynResult.class);
	
		return entity;
	}
	
	
	@Override
	protected String getResourceUri() {
		return FriendFactory.getBaseUrl() + "/sync/friends";
	}
}
