/*
 * Addresses the friends resource for Friend entities and passes the friend uid to the base class
 * as the object id.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.sdk.friend.Friend;

public class EditFriendDao extends RestDao<Friend> {
	public EditFriendDao(String uid) {
		super(uid);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		// The uid is not added to this string.
		return FriendFactory.getBaseUrl() + "/friends";
	}

}
