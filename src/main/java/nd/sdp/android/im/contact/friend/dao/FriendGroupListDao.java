/*
 * Points a REST data access object at the tags resource, typed to read GetFriendGroupResult
 * entities.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.GetFriendGroupResult;

/**
 *@brief 获取好友分组Dao
 *
 */
public class FriendGroupListDao extends RestDao<GetFriendGroupResult>{

	public FriendGroupListDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		// Has the same address and entity type as FriendGroupsDao, with no paging or filter.
		return FriendFactory.getBaseUrl() + "/tags";
	}
}
