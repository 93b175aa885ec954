/*
 * Reads GetFriendGroupResult entities from the tags resource, with the same address and type as
 * FriendGroupListDao.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.GetFriendGroupResult;

 public class FriendGroupsDao extends RestDao<GetFriendGroupResult>{
	 
	public FriendGroupsDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		// No paging or filter is added to the address.
		return FriendFactory.getBaseUrl() + "/tags";
	}
	
}
