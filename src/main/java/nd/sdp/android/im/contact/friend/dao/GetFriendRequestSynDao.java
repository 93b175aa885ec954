/*
 * Fetches friend request changes after a given revision from the sync requests resource, as
 * FriendRequestSynResult.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.FriendRequestSynResult;

/**
 * 好友申请增量更新
 * 
 *
 */
public class GetFriendRequestSynDao extends RestDao<FriendRequestSynResult>{
	
	public GetFriendRequestSynDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public FriendRequestSynResult get(long rev,long limit) throws DaoException{
		final long RANGE_MIN_LIMIT = 20;
		final long RANGE_MAX_LIMIT = 200;
		// A revision below 0 becomes 0, a limit under 20 becomes 20, and a limit over 200 becomes
		// 200.
		rev = rev < 0?0:rev;
		limit = limit < RANGE_MIN_LIMIT? RANGE_MIN_LIMIT : limit;
		limit = limit > RANGE_MAX_LIMIT? RANGE_MAX_LIMIT:limit;
		
		// Both parameters are always sent, so rev 7 and limit 100 give
		// .../sync/requests?rev=7&$limit=100.
		StringBuilder resUri = new StringBuilder(getResourceUri());
		resUri.append("?rev=").append(rev);
		resUri.append("&$limit=").append(limit);
		
		FriendRequestSynResult entity = get(resUri.toString(), null, FriendRequestSynResult.class);
	
		return entity;
	}
	
	
	@Override
	protected String getResourceUri() {
		return FriendFactory.getBaseUrl() + "/sync/requests";
	}
}
