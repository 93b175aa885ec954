/*
 * Targets the blacklist resource with a Void entity type and passes the given uid to the base
 * class as the object id.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;

/**
 *@brief 删除黑名单
 *
 */
public class BlackListDeleteDao extends RestDao<Void>{
	
	public BlackListDeleteDao(String uid) {
		super(uid);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		// The uid is not added to this string; it is passed only to the base constructor.
		return FriendFactory.getBaseUrl() + "/blacklist";
	}

}
