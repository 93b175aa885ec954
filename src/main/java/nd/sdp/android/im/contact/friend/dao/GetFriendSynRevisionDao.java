/*
 * Reads revision numbers from the sync revisions resource, optionally narrowed to one kind of data
 * named by the four FILTER constants.
 */
package nd.sdp.android.im.contact.friend.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.FriendSynRevison;

/**
 * 获取指定数据的版本号
 */
public class GetFriendSynRevisionDao extends RestDao<FriendSynRevison> {
	/**
	 * These are the only filter values that get sends; any other value is dropped.
	 */
	public static final String FILTER_TAG = "tag";
	public static final String FILTER_FRIEND = "friend";
	public static final String FILTER_BLACKLIST = "blacklist";
	public static final String FILTER_REQUEST = "request";
	
	public GetFriendSynRevisionDao(){
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected String getResourceUri() {
		return FriendFactory.getBaseUrl() + "/sync/revisions";
	}
	
	/**
	 * 指定同步数据类型：只能取GetFriendSynRevisionDao中所定义的几类，否则不带过滤条件
	 * @param filter 数据类型
	 */
	public FriendSynRevison get(String filter) throws DaoException{
		StringBuilder sbUri = new StringBuilder(getResourceUri());
		// A null, empty or unlisted filter leaves the address without a query. "friend" gives
		// .../sync/revisions?filter=friend, and "Friend" adds nothing because the comparison is
		// case-sensitive.
		if(!TextUtils.isEmpty(filter) && (filter.equals(FILTER_TAG)|| filter.equals(FILTER_FRIEND)
				|| filter.equals(FILTER_BLACKLIST) || filter.equals(FILTER_REQUEST))){
			sbUri.append("?filter=").append(filter);
		}
		return get(sbUri.toString(), null, FriendSynRevison.class);
	}
}
