/*
 * Points a REST data access object for BlackListUser entities at the blacklist resource under the
 * base URL.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.BlackListUser;

public class BlackListAddDao extends RestDao<BlackListUser> {

	public BlackListAddDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Uses the same address as BlackListDeleteDao; only the entity type differs.
	 */
	@Override
	protected String getResourceUri() {
		return FriendFactory.getBaseUrl() + "/blacklist";
	}

}
