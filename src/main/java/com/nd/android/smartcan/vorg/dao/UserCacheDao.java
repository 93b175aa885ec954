/*
 * Serves user data for the current virtual organization: user details, paged lists and keyword
 * searches under an organization-tree node, batch lookups, and setting a user's current node. Each
 * of these fills URL templates whose ${...} placeholders come from a parameter map or bound
 * arguments. Cached reads go through the inherited CacheDao layers: a detail layer defined here,
 * plus two list layers that are built lazily and kept per instance. These requests take v_org_id
 * from VORGManager at call time. A plain-organization UserCacheDao instance handles the calls that
 * have no virtual-organization form, and UserRealmCacheDao adds realm extension data to details.
 */
package com.nd.android.smartcan.vorg.dao;

import android.net.Uri;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UserDao;
import com.nd.smartcan.accountclient.model.UserList;
import com.nd.smartcan.accountclient.model.UserRealm;
import com.nd.smartcan.accountclient.utils.RealmUtil;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 虚拟机构用户数据
 *
 */
@SuppressWarnings("PMD")
public final class UserCacheDao extends CacheDao<User> implements UserDao {
	
	// 用于直接处理未使用虚拟组织开关的组件接口
	com.nd.smartcan.accountclient.dao.UserCacheDao mUCUserCacheDao=new com.nd.smartcan.accountclient.dao.UserCacheDao();
    /**
	 * 构造方法
	 */
	public UserCacheDao() {
		// Boolean.FALSE unboxes to false, so this print never runs; the block only holds a
		// reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 构造方法
	 * 
	 * @param objId
	 *            独立标识属性
	 */
	public UserCacheDao(String objId) {
		super(objId);
	}
	
	@Override
	protected DataSourceDefine getDefaultListDefine() {
		return super.getDefaultListDefine();
	}
	
    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Detail entries are keyed by user_id and expire after a day; callers must put v_org_id,
        // user_id and realm in the map, as get does.
        return super.getDefaultDetailDefine()
                .withApi("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/users/${user_id}?realm=${realm}")
                .withKeyField("user_id")
                .withExpire(86400); // 1 day
    }

	@Override
	protected String getResourceUri() {
		// No single resource URI is used; every layer and request here carries its own API
		// template.
		return null;
	}


	/* ListDataLayer**************************************************************************************************************************************************** */
	
	// 机构树-机构下用户
	private ListDataLayer mOrgNodeUserListDataLayer;

	public ListDataLayer getOrgNodeUserListDataLayer() {
		// Built on first use and then reused for this instance, without synchronization; entries
		// are keyed and sorted by user_id and kept for a day.
		if (mOrgNodeUserListDataLayer == null) {
			mOrgNodeUserListDataLayer = newListDataLayer(newListDefine()
					.withApi(
							"${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}/orgnodes/${node_id}/users?user_id=${user_id}&$offset=${__start}&$limit=${__count}")
					.withKeyField("user_id").withSortField("user_id")
					.withExpire(86400));  // 1 day
		}
		return mOrgNodeUserListDataLayer;
	}

	// 获取机构节点用户列表
	public List<User> listOrgNodeUser(Map<String, Object> param, boolean dataOnly)
			throws DaoException {
		return list(getOrgNodeUserListDataLayer(), param, dataOnly);
	}
	
	// 机构树-机构下用户搜索
	private ListDataLayer mOrgNodeUserSearchListDataLayer;

	public ListDataLayer getOrgNodeUserSearchListDataLayer() {
		// Same lazy pattern as the node-user layer; this URL also takes user_name and filter,
		// which must already be URI-encoded in the map, as search does.
		if (mOrgNodeUserSearchListDataLayer == null) {
			mOrgNodeUserSearchListDataLayer = newListDataLayer(newListDefine()
					.withApi(
							"${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}/orgnodes/${node_id}/users/actions/search?user_id=${user_id}&name=${user_name}&filter=${filter}&$offset=${__start}&$limit=${__count}")
					.withKeyField("user_id").withSortField("user_id")
					.withExpire(86400));  // 1 day
		}
		return mOrgNodeUserSearchListDataLayer;
	}

	// 机构节点用户搜索
	public List<User> searchOrgNodeUser(Map<String, Object> param, boolean dataOnly)
			throws DaoException {
		return list(getOrgNodeUserSearchListDataLayer(), param, dataOnly);
	}

	/**
	 * 获取节点下指定大小的用户列表
	 * 
	 * @param orgId
	 *            机构ID
	 * @param nodeId
	 *            节点ID
	 * @param size
	 *            获取数据个数
	 * @param pageNum
	 *            页码
	 * @return 用户结果列表
	 */
	@Override
	public List<User> list(long orgId, long nodeId, int size, int pageNum) throws DaoException {

		// Paging goes in as __count and __page, and org and node ids as longs; v_org_id and the
		// current uid are read from VORGManager on each call, so results follow whatever
		// organization and user are current then.
		Map<String, Object> stringObjectMap = new HashMap<String, Object>();
		stringObjectMap.put("__count", size);
		stringObjectMap.put("__page", pageNum);
		stringObjectMap.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
		stringObjectMap.put("org_id", orgId);
		stringObjectMap.put("node_id", nodeId);
		stringObjectMap.put("user_id", VORGManager.getInstance().getCurrentUid());
	
		return listOrgNodeUser(stringObjectMap, false);
	}

	/**
	 * 根据关键字查询用户
	 * 
	 * @param key
	 *            查询关键字
	 * @param orgId
	 *            机构ID
	 * @param nodeId
	 *            节点ID
	 * @param size
	 *            查询数量
	 * @param pageNum
	 *            页码
	 * @return 关键字查询结果
	 */
	@Override
	public List<User> search(String key, long orgId, long nodeId, int size, int pageNum) throws DaoException {
		// Delegates with an empty status-code filter, so only the keyword narrows the node search.
		return search(key, "", orgId, nodeId, size, pageNum);
	}
	
	/**
	 * 根据关键字查询用户
	 * 
	 * @param key
	 *            查询关键字
	 * @param extendStatusCodes
	 *            额外的 状态码(用于业务扩展)
	 * @param size
	 *            查询数量
	 * @return 关键字查询结果
	 */
	@Override
	public List<User> search(String key, String extendStatusCodes, long orgId,long nodeId, int size, int pageNum)
			throws DaoException {
		Map<String, Object> stringObjectMap = new HashMap<String, Object>();
		stringObjectMap.put("__count", size);
		stringObjectMap.put("__page", pageNum);
		stringObjectMap.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
		stringObjectMap.put("org_id", orgId);
		stringObjectMap.put("node_id", nodeId);
		// Key and filter are URI-encoded because they are pasted into the query string; a key "a
		// b" is sent as a%20b.
		stringObjectMap.put("user_name", Uri.encode(key));
		stringObjectMap.put("filter", Uri.encode(extendStatusCodes));
		stringObjectMap.put("user_id", VORGManager.getInstance().getCurrentUid());
		return searchOrgNodeUser(stringObjectMap, false);
	}
	
	/**
	 * 根据关键字查询用户
	 * 
	 * @param key
	 *            查询关键字
	 * @param size
	 *            查询数量
	 * @return 关键字查询结果
	 */
	@Override
	public List<User> search(String key, int size, int pageNum) throws DaoException {
		// This overload has no node, so it goes to the plain-organization DAO, not a
		// virtual-organization endpoint.
		return mUCUserCacheDao.search(key, size, pageNum);
	}

	/**
	 * 获取指定用户uid信息
	 * 
	 * @param uid
	 *            用户id
	 * @return User 用户
	 */
	@Override
	public User get(long uid, String realm) throws DaoException {
		return get(uid, realm, false);
	}

	/**
	 * * 获取用户详情
	 * 
	 * @param uid
	 *            用户id
	 * @param dataOnly
	 *            是否仅从服务端获取
	 * @return User 用户
	 */
	@Override
	public User get(long uid, String realm, boolean dataOnly) throws DaoException {
	    // The realm is normalized first, so the request and the default-realm check below use the
	    // same name.
	    String realmName = RealmUtil.defaultRealm(realm);
	    Map<String, Object> stringObjectMap = new HashMap<String, Object>();
	    stringObjectMap.put("user_id", uid);
	    stringObjectMap.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
	    stringObjectMap.put("realm", realmName);
	    // A null result from the detail layer is returned as is, skipping the realm merge.
	    User user = get(getDefaultDetailDataLayer(), stringObjectMap, dataOnly);
		if (user != null) {
		    user.setHasDetail(true);
		    // Only for a non-default realm is a second request made, through UserRealmCacheDao
		    // with the same dataOnly flag; its extension entries are copied into the user's map,
		    // overwriting keys already there.
		    if(!RealmUtil.equalsDefaultRealm(realmName)){
		        // 如果不是直接使用默认域，则需要获取realmInfo，然后在构建对象
		        UserRealm userRealm = new UserRealmCacheDao().get(uid, realmName, dataOnly);
		        // 将扩展信息转存到 User 对象中
		        if(userRealm != null && userRealm.getRealmExInfo() != null){
		            user.getRealmExInfo().putAll(userRealm.getRealmExInfo());
		        }
		    }
		}
		return user;
	}

	/**
	 * 批量获取用户信息
	 * 
	 * @param ids
	 *            用户id组
	 * @param realm
	 *            域
	 * @return List<User>
	 */
	@Override
	public List<User> getUserInfo(long[] ids, String realm) throws DaoException {
		 // With null or empty ids, an empty list is returned and no request is sent.
		 List<User> targetList = new ArrayList<User>();
		
		 if (null != ids && ids.length >0 ) {
			 
			 for (long id : ids) {
				targetList.add(new User(id));
			 }
			 
	         Map<String, Object> param = new HashMap<String, Object>();
	         param.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
	         param.put("realm", realm);

	         // The body is a list of User objects holding only ids; realm is used as given here,
	         // not normalized as in get.
	         UserList serverResult = post("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/users/actions/query?realm=${realm}", targetList, param,
	                                      UserList.class);
	         // The id-only placeholders are dropped, so the result is the server's items, or an
	         // empty list when the server returns null.
	         targetList.clear();
	         
	         if (serverResult != null) {
	             targetList = serverResult.getItems();
	         }
	         
	     }
		 
		 return targetList;
	}

	/**
	 * 设置虚拟组织当前机构树节点
	 * 
	 * @param uid
	 *            用户id
	 * @param orgId
	 *            机构ID
	 * @param nodeId
	 *            节点ID
	 * @return 服务端返回的用户
	 * @throws DaoException
	 */
	@Override
	public User setCurrentNode(long uid, long orgId, long nodeId) throws DaoException {

		String url = "${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}/users/${user_id}/current_node";

		// Sent straight through ClientResource with bound arguments, not through a cache layer.
		ClientResource cr = new ClientResource(url);
		try {
			cr.bindArgument("v_org_id", VORGManager.getInstance().getVOrganizationId());
			cr.bindArgument("org_id", orgId);
			cr.bindArgument("user_id", uid);
			cr.addField("node_id", String.valueOf(nodeId));
			// node_id goes into the PATCH body as a string; the user the server returns is passed
			// back.
			return (User) cr.patch(User.class);
		} catch (ResourceException e) {
			// The trace id is reported with the failure before it is wrapped in a DaoException for
			// callers.
			UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
			throw new DaoException(e);
		}
	}

    /**
     * Always null here: no cache-only detail read exists for virtual organizations, so callers
     * must handle null.
     */
    @Override
    public User getUserDetailFromCache(long uid, String realm) {
        // 虚拟机构无此接口
        return null;
    }

    @Override
    public void getUserInfo(final long uid,final String realm,final boolean force,
            final IDataRetrieveListener<User> listener) {
        // Runs on the network executor, with force used as dataOnly for get. A non-null user goes
        // to onServerDataRetrieve, a DaoException goes to onException, and done follows either
        // path; listener may be null.
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    User user = get(uid, realm, force);
                    if(user != null && listener != null){
                        listener.onServerDataRetrieve(user);
                    }
                } catch (DaoException e) {
                    if(listener != null){
                        listener.onException(e);
                    }
                }
                if(listener != null){
                    listener.done();
                }
            }
        });
    }

    @Override
    public void triggerSynchronize(long orgId) throws DaoException {
        //虚拟机构无同步
    }

    @Override
    public List<User> listAll(long entityId, int size, int pageNum,boolean refresh) throws DaoException {
        // Lists by entity id through the plain-organization DAO, passing paging and refresh
        // unchanged.
        return mUCUserCacheDao.listAll( entityId, size, pageNum, refresh);
    }
}
