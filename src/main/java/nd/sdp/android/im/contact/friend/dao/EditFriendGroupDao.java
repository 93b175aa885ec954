/*
 * Addresses the tags resource for FriendGroupName entities, either with or without a numeric group
 * id.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.FriendGroupName;

/**
 *@brief 编辑好友分组Dao
 *
 */
public class EditFriendGroupDao extends RestDao<FriendGroupName>{

	public EditFriendGroupDao(long id) {
		// Turns the numeric group id into the string object id, so 42 becomes "42".
		super(String.valueOf(id));
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Creates the object without any group id.
	 */
	public EditFriendGroupDao() {
			super();
	}

	@Override
	protected String getResourceUri() {
		return FriendFactory.getBaseUrl() + "/tags";
	}
}
