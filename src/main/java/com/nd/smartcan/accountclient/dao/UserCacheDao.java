/*
 * Fetches and caches user records through CacheDao data layers whose API templates use
 * placeholders such as ${org_id} and ${__count}. The public helpers fill parameter maps keyed by
 * those placeholder names and pass them to a data layer. Three extra list layers (users under an
 * org node, search under an org node, all users of an org) are built on first use and kept on the
 * instance. The overridden list and get report any DaoException with the current trace id before
 * rethrowing it. For a non-default realm, detail lookups also merge realm extension info from
 * UserRealmCacheDao into the returned User.
 */
package com.nd.smartcan.accountclient.dao;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.model.UserList;
import com.nd.smartcan.accountclient.model.UserRealm;
import com.nd.smartcan.accountclient.utils.RealmUtil;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.DetailDataLayer;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户信息Dao
 */
public final class UserCacheDao extends CacheDao<User> implements UserDao {
    private static final String TAG = "UserCacheDao";

    public UserCacheDao() {
        // Boolean.FALSE unboxes to false, so this body never runs; it only holds a reference to
        // the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserCacheDao(String objId) {
        // objId goes straight to CacheDao; the no-argument constructor uses the superclass default
        // instead.
        super(objId);
    }

    @Override
    protected DataSourceDefine getDefaultListDefine() {
        // The default list layer searches by ${key}, which the three-argument search fills, and it
        // sorts and keys rows by user_id.
        return super.getDefaultListDefine()
                .withApi("${UCBaseUrl}users?$key=${key}&$offset=${__start}&$limit=${__count}")
                .withKeyField("user_id")
                .withSortField("user_id")
                .withExpire(86400);
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // The detail layer is keyed by user_id and also takes realm in the query, so get and
        // getUserDetailFromCache must both supply user_id and realm.
        return super.getDefaultDetailDefine()
                .withApi("${UCBaseUrl}users/${user_id}?realm=${realm}")
                .withKeyField("user_id")
                .withExpire(86400);
    }

    /**
     * getResourceUri 继承父类，不做实际功能
     *
     * @return null
     */
    @Override
    protected String getResourceUri() {
        // The requests in this class use the data-source API templates and explicit URL strings
        // rather than this value.
        return null;
    }

    private ListDataLayer mOrgNodeUserListDataLayer;

    /**
     * 获取组织结构下用户列表数据源
     */
    public ListDataLayer getOrgNodeUserListDataLayer() {
        // The layer is created on the first call and the same instance is returned on later calls.
        if (mOrgNodeUserListDataLayer == null) {
            DataSourceDefine define = newListDefine()
                    .withApi("${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}/users?$offset=${__start}&$limit=${__count}")
                    .withKeyField("user_id")
                    .withSortField("user_id")
                    .withExpire(86400);
            mOrgNodeUserListDataLayer = newListDataLayer(define);
        }
        return mOrgNodeUserListDataLayer;
    }

    /**
     * 获取用户信息列表(数据源为 GET /organizations/${org_id}/orgnodes/${node_id}/users)
     * <p>通过{@code params}指定请求参数
     *
     * @param params 请求参数
     * @param force  强制网络获取
     * @return 用户信息列表
     * @throws DaoException
     */
    public List<User> listOrgNodeUser(Map<String, Object> params, boolean force) throws DaoException {
        return list(getOrgNodeUserListDataLayer(), params, force);
    }

    private ListDataLayer mOrgNodeUserSearchListDataLayer;

    /**
     * 获取组织结构下用户搜索列表数据源
     */
    public ListDataLayer getOrgNodeUserSearchListDataLayer() {
        if (mOrgNodeUserSearchListDataLayer == null) {
            DataSourceDefine define = newListDefine()
                    .withApi("${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}/users/actions/search?name=${user_name}&filter=${filter}&$offset=${__start}&$limit=${__count}")
                    .withKeyField("user_id")
                    .withSortField("user_id")
                    .withExpire(86400);
            mOrgNodeUserSearchListDataLayer = newListDataLayer(define);
        }
        return mOrgNodeUserSearchListDataLayer;
    }

    /**
     * 搜索用户信息列表(数据源为 GET /organizations/${org_id}/orgnodes/${node_id}/users/actions/search)
     * <p>通过{@code params}指定请求参数
     *
     * @param params 请求参数
     * @param force  强制网络获取
     * @return 用户信息列表
     * @throws DaoException
     */
    public List<User> searchOrgNodeUser(Map<String, Object> params, boolean force) throws DaoException {
        return list(getOrgNodeUserSearchListDataLayer(), params, force);
    }

    /**
     * 获取组织结构下用户信息列表
     *
     * @param orgId    组织ID
     * @param nodeId   结构节点ID
     * @param pageSize 页大小
     * @param page     页码
     * @return 用户信息列表
     * @throws DaoException
     */
    @Override
    public List<User> list(long orgId, long nodeId, int pageSize, int page) throws DaoException {
        // The keys org_id and node_id match the placeholders in the org-node template, and __count
        // feeds $limit; cached data is allowed because force is false.
        Map<String, Object> params = new HashMap<>();
        params.put("__count", pageSize);
        params.put("__page", page);
        params.put("org_id", orgId);
        params.put("node_id", nodeId);
        return listOrgNodeUser(params, false);
    }

    /**
     * 搜索用户信息列表
     * 
     * @param key      搜索关键字
     * @param orgId    组织ID
     * @param nodeId   结构节点ID
     * @param pageSize 页大小
     * @param page     页码
     * @return 用户信息列表
     * @throws DaoException
     */
    @Override
    public List<User> search(String key, long orgId, long nodeId, int pageSize, int page) throws DaoException {
        // Delegates with an empty filter, so this search sends the same request as the
        // six-argument form with filter="".
        return search(key, "", orgId, nodeId, pageSize, page);
    }

    /**
     * 搜索用户信息列表
     *
     * @param key      搜索关键字
     * @param filter   过滤条件
     * @param orgId    组织ID
     * @param nodeId   结构节点ID
     * @param pageSize 页大小
     * @param page     页码
     * @return 用户信息列表
     * @throws DaoException
     */
    @Override
    public List<User> search(String key, String filter, long orgId, long nodeId, int pageSize, int page) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("__count", pageSize);
        params.put("__page", page);
        params.put("org_id", orgId);
        params.put("node_id", nodeId);
        // Both values are URL-encoded because they are substituted into the query string, where a
        // space or '&' in a name would otherwise break the URL.
        params.put("user_name", Uri.encode(key));
        params.put("filter", Uri.encode(filter));
        return searchOrgNodeUser(params, false);
    }

    /**
     * 搜索用户信息列表
     * 
     * @param key      搜索关键字
     * @param pageSize 页大小
     * @param page     页码
     * @return 用户信息列表
     * @throws DaoException
     */
    @Override
    public List<User> search(String key, int pageSize, int page) throws DaoException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("__count", pageSize);
        params.put("__page", page);
        // The key is encoded for the $key=${key} placeholder of the default list template.
        params.put("key", Uri.encode(key));

        // Goes through the inherited list that takes only params and a force flag, not the
        // layer-taking override below.
        return list(params, false);
    }

    /**
     * get用户信息
     * 
     * @param uid 用户ID
     * @param realm 领域
     * @return 用户信息
     * @throws DaoException
     */
    @Override
    public User get(long uid, String realm) throws DaoException {
        return get(uid, realm, false);
    }

    /**
     *get用户信息
     *
     * @param uid         用户ID
     * @param ignoreCache 是否忽略Cache，强制从网络获取
     * @return 用户信息
     * @throws DaoException
     */
    public User get(long uid, boolean ignoreCache) throws DaoException {
        return get(uid, "", ignoreCache);
    }

    /**
     * get用户信息
     * 
     * @param uid         用户ID
     * @param realm       领域
     * @param ignoreCache 是否忽略Cache，强制从网络获取
     * @return 用户信息
     * @throws DaoException
     */
    @Override
    public User get(long uid, String realm, boolean ignoreCache) throws DaoException {
        Logger.i(TAG, "get user, uid=" + uid + ",领域=" + realm + ", 强制网络获取=" + ignoreCache);
        // The realm is normalized first so that the cache key and the ${realm} query value are the
        // same string.
        realm = RealmUtil.defaultRealm(realm);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", uid);
        params.put("realm", realm);
        // This calls the overridden get, so a failure is reported with the trace id before it
        // propagates.
        User user = get(getDefaultDetailDataLayer(), params, ignoreCache);
        if (user != null) {
            // The detail layer returns the full record, which is why the flag is set only here and
            // in the cache-only lookup.
            user.setHasDetail(true);
            //非默认领域，合并用户领域信息
            if(!RealmUtil.equalsDefaultRealm(realm)){
                // The realm record is fetched with the same ignoreCache flag, so a forced refresh
                // also refreshes the realm extension info.
                UserRealm userRealm = new UserRealmCacheDao().get(uid,realm,ignoreCache);
                if(userRealm!=null && userRealm.getRealmExInfo() != null){
                    // putAll overwrites keys already in the user's realm map with the realm
                    // record's values, and leaves other keys as they are.
                    user.getRealmExInfo().putAll(userRealm.getRealmExInfo());
                }
            }
        }
        return user;
    }

    /**
     * 获取用户信息
     * 
     * @param uids  用户ID列表
     * @param realm 领域
     * @return 用户信息列表
     * @throws DaoException
     */
    @Override
    public List<User> getUserInfo(long[] uids, String realm) throws DaoException {
        List<User> result = new ArrayList<User>();
        // A null or empty id array returns the empty list without any request.
        if (uids != null && uids.length > 0) {
            for (long uid : uids) {
                // Each id becomes a User holding only that id, and this list is the POST body; for
                // ids {7, 9} the body holds two such users.
                result.add(new User(uid));
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("realm", realm);
            String url = "${UCBaseUrl}users/actions/query?realm=${realm}";
            UserList list = post(url, result, params, UserList.class);
            // The server's items replace the id-only placeholders; a null response yields an empty
            // list.
            return list == null ? new ArrayList<User>() : list.getItems();
        }
        return result;
    }

    /**
     * 根据组织ID触发同步本地用户库，当前为空实现
     *
     * @param orgId
     * @throws DaoException
     */
    @Override
    public void triggerSynchronize(long orgId) throws DaoException {

    }

    private ListDataLayer mOrgAllUserListDataLayer;

    /**
     * 获取组织下用户列表数据源
     */
    public ListDataLayer getOrgAllUserListDataLayer() {
        // This layer fixes update_time=0 in the query and uses a page size of 150 instead of the
        // default.
        if (mOrgAllUserListDataLayer == null) {
            DataSourceDefine define = newListDefine()
                    .withApi("${UCBaseUrl}organizations/${org_id}/users?$offset=${__start}&$limit=${__count}&update_time=0")
                    .withKeyField("user_id")
                    .withSortField("user_id")
                    .withExpire(86400)
                    .withPagesize(150);
            mOrgAllUserListDataLayer = newListDataLayer(define);
        }
        return mOrgAllUserListDataLayer;
    }

    /**
     * 获取组织下用户信息列表(数据源为 GET /organizations/${org_id}/users)
     *
     * @param orgId    组织ID
     * @param pageSize 页大小
     * @param page     页码
     * @param ignoreCache  是否忽略缓存
     * @return 用户信息列表
     * @throws DaoException
     */
    @Override
    public List<User> listAll(long orgId, int pageSize, int page, boolean ignoreCache) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("__count", pageSize);
        params.put("__page", page);
        params.put("org_id", orgId);
        // ignoreCache is passed as forceFromServer.
        return list(getOrgAllUserListDataLayer(), params, ignoreCache);
    }

    /**
     * 选择当前结构节点
     *
     * @param userId  用户ID
     * @param orgId   组织ID
     * @param nodeId  结构节点ID
     * @return User
     * @throws DaoException
     */
    @Override
    public User setCurrentNode(long userId, long orgId, long nodeId) throws DaoException {

        String url = "${UCBaseUrl}organizations/${org_id}/users/${user_id}/current_node";
        ClientResource cr = new ClientResource(url);
        try {
            cr.bindArgument("org_id", orgId);
            cr.bindArgument("user_id", userId);
            // node_id is sent as a string form field of the PATCH, while org_id and user_id are
            // bound into the URL path.
            cr.addField("node_id", String.valueOf(nodeId));
            return cr.patch(User.class);
        } catch (ResourceException e) {
            // The trace id is reported before the ResourceException is logged and wrapped, so
            // callers only see DaoException.
            UcExceptionReporterHelper.reportException(cr.getTraceId(), e);
            Logger.w(TAG, e.getMessage());
            throw new DaoException(e);
        }

    }

    @Override
    public User getUserDetailFromCache(long uid, String realm) {
        // This is the cache-only counterpart of get(uid, realm, ignoreCache): it reads
        // getDetailCache and UserRealmCacheDao's cache and makes no request.
        realm = RealmUtil.defaultRealm(realm);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", uid);
        params.put("realm", realm);
        User user = getDetailCache(params);
        if (user != null) {
            user.setHasDetail(true);
            //非默认领域，合并用户领域信息
            if(!RealmUtil.equalsDefaultRealm(realm)){
                params.put("realm", realm);
                // The same user_id and realm map is the cache key for the realm record.
                UserRealm userRealm = new UserRealmCacheDao().getDetailCache(params);
                if(userRealm!=null && userRealm.getRealmExInfo() != null){
                    user.getRealmExInfo().putAll(userRealm.getRealmExInfo());
                }
            }
        }
        return user;
    }

    @Override
    public void getUserInfo(long uid, String realm, boolean forceFromServer, IDataRetrieveListener<User> listener) {
        // The realm is normalized the same way as in the synchronous get so that both read the
        // same cache entry; the result goes to the listener.
        realm = RealmUtil.defaultRealm(realm);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", uid);
        params.put("realm", realm);
        get(listener, params, forceFromServer);
    }

    @Override
    protected List<User> list(ListDataLayer<User> dataLayer, Map<String, Object> params,
                              boolean forceFromServer) throws DaoException {
        try {
            // listOrgNodeUser, searchOrgNodeUser and listAll all call this override, so their
            // failures are reported before being rethrown unchanged.
            return super.list(dataLayer, params, forceFromServer);
        } catch (DaoException ex) {
            UcExceptionReporterHelper.reportException(getTraceId(), ex);
            throw ex;
        }
    }

    @Override
    public User get(DetailDataLayer<User> dataLayer, Map<String, Object> params,
                    boolean forceFromServer) throws DaoException {
        try {
            // Synchronous detail reads, including get(uid, realm, ignoreCache), pass through here,
            // so each DaoException is reported once with getTraceId() before it is rethrown.
            return super.get(dataLayer, params, forceFromServer);
        } catch (DaoException ex) {
            UcExceptionReporterHelper.reportException(getTraceId(), ex);
            throw ex;
        }
    }
}
