/*
 * Reads friend lists from the friends resource, either one page with an optional group filter or
 * the entries matching one uri. Each method builds its own query and then calls the base get with
 * the entity class.
 */
package nd.sdp.android.im.contact.friend.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.ResultGetFriends;

/**
 *@brief 获取好友列表
 *
 */
public class FriendListDao extends RestDao<ResultGetFriends>{

	public FriendListDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return FriendFactory.getBaseUrl() + "/friends";
	}
	
	/**
	 * 获取指定分组中从指定位置开始的好友列表
	 * @param offset 好友列表起始位置
	 * @param limit 要返回的个数
	 * @param tagId 好友列表所属分组ID
	 */
	public ResultGetFriends get(int offset, int limit, long tagId) throws DaoException{
		StringBuilder uri = new StringBuilder(getResourceUri());
        // The offset is always sent, even when it is zero or negative.
        uri.append("?$offset=").append(offset);
        
        // A limit of zero or less is not sent.
        if (limit > 0) {
            uri.append("&$limit=").append(limit);
        }
        
        // Example: offset 0, limit 20 and tagId 5 give .../friends?$offset=0&$limit=20&tag_id=5,
        // while tagId 0 leaves out tag_id. Both branches make the same call.
        if(tagId > 0l){
            uri.append("&tag_id=").append(tagId);
            return super.get(uri.toString(), null, getEntityClass());
        }else{
            return super.get(uri.toString(), null, getEntityClass());
        }
        
	}
	
	/**
	 * 按uri获取好友
	 */
	public ResultGetFriends get(String uri) throws DaoException{
		// The parameter is reused to hold the full address, and its value is appended without
		// encoding.
		uri = getResourceUri() + "?uri=" + uri;
		return super.get(uri, null, getEntityClass());
	}
}
