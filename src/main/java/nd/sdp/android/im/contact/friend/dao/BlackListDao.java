/*
 * Addresses the blacklist resource for ResultGetBlackList entities through a paged address
 * template.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.ResultGetBlackList;

/**
 * 获取黑名单Dao
 * 
 *
 */
public class BlackListDao extends RestDao<ResultGetBlackList>{

	public BlackListDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		// The ${offset} and ${limit} placeholders stay in the returned template and are not filled
		// in this class.
		return FriendFactory.getBaseUrl() + "/blacklist?$offset=${offset}&$limit=${limit}";
	}
}
