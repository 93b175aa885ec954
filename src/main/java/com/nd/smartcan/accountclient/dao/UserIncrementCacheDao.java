/*
 * Serves an organization's user records from an incremental local cache. Listing, keyword search
 * and id lookups each build an SQL-like where clause and run it through searhListCache, which
 * moves each returned User's additional properties into its extended info. When a lookup misses
 * locally, or the caller forces it, the work goes to a new UserCacheDao. Realm-specific extended
 * info is merged in from UserRealmCacheDao. Synchronization with the server goes through
 * triggerSynchronize, which a static lock limits to one run at a time across all instances.
 */
package com.nd.smartcan.accountclient.dao;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.accountclient.core.ATTFilter;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.model.UserRealm;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.dao.IncrementCacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 用户数据访问类
 */
public class UserIncrementCacheDao extends IncrementCacheDao<User> implements UserDao {
    private static final String TAG = "UserIncrementCacheDao";

    /**
     * 每页条数(请求后台使用)
     */
    public static final int PAGE_SIZE = 1000;

    /**
     * Static, so every instance shares it; triggerSynchronize only calls tryLock on it, so a
     * second caller skips the sync rather than waiting for the first.
     */
    static final Lock mSyncLock = new ReentrantLock(); // 资源同步锁

    public UserIncrementCacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected DataSourceDefine getDefaultListDefine() {
        // The ${...} placeholders are filled from bound data, for example org_id from the map
        // built in triggerSynchronize(long). Rows are keyed and sorted by user_id, and the expiry
        // is 60*60*24 = 86400.
        return super.getDefaultListDefine()
                .withApi("${UCBaseUrl}organizations/${org_id}/users?$offset=${__start}&$limit=${__count}&update_time=${__timestamp}")
                .withKeyField("user_id")
                .withSortField("user_id")
                .withExpire(60 * 60 * 24)
                .withLastPageCondition(0)
                .withPagesize(150);
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    public List<User> list(long orgId, long nodeId, int size, int page) throws DaoException {
        String where = "org__org_id = " + orgId;
        // A nodeId of 0 means the organization root: users whose node is 0 or who have no node at
        // all. A size of -1 becomes Integer.MAX_VALUE, so the page has no practical limit.
        if (nodeId == 0) {
            where += " AND (org__node_id = 0 OR org__node_id is null )";  // 只取根节点或根节点下的人
        } else {
            where += " AND org__node_id =" + nodeId;
        }
        return searhListCache(where, page, size == -1 ? Integer.MAX_VALUE : size);
    }

    @Override
    public List<User> search(String key, long orgId, long nodeId, int size, int page) throws DaoException {
        return search(key, null, orgId, nodeId, size, page);
    }

    @Override
    public List<User> search(String key, String filter, long orgId, long nodeId, int size, int page) throws DaoException {
        List<User> recordsList = null;
        // A null or empty key returns null rather than an empty list, and no query runs.
        if ( TextUtils.isEmpty(key)) {
            recordsList = null;
        } else {
            String where = "org__org_id = " + orgId;

            // Unlike list, a nodeId of 0 or below adds no node condition, so the search spans the
            // whole organization.
            if ( nodeId >= 1){
                where += " AND org__node_id =" + nodeId;
            }

            // whereKey is a template in which the literal word key is later replaced by the
            // keyword escaped with UCUtil.sqliteEscape, and each LIKE declares '/' as its escape
            // character. No column name here contains the text key. Any added column must keep it
            // that way, because replace changes every occurrence.
            String whereKey = "";
            if (!TextUtils.isEmpty(filter)) {
                // filter is a '|'-separated set of ATTFilter values. For example,
                // UserName|NickName yields user_name OR the three nick_name columns. Unknown
                // values are ignored, and if none match, whereKey stays empty and only the org and
                // node conditions apply.
                String[] filters = filter.split("\\|");
                for (String f : filters) {
                    if (ATTFilter.UserName.getValue().equals(f)) {
                        if (!TextUtils.isEmpty(whereKey)) {
                            whereKey += " OR ";
                        }
                        // user_name has no % wildcards, so it must match the whole name, while the
                        // other columns match any substring.
                        whereKey += " user_name like 'key' ESCAPE '/' \n";
                    } else if (ATTFilter.OrgUserCode.getValue().equals(f)) {
                        if (!TextUtils.isEmpty(whereKey)) {
                            whereKey += " OR ";
                        }
                        whereKey += " org__org_user_code like '%key%' ESCAPE '/' \n";
                    } else if (ATTFilter.NickName.getValue().equals(f)) {
                        if (!TextUtils.isEmpty(whereKey)) {
                            whereKey += " OR ";
                        }
                        whereKey += " nick_name like '%key%' ESCAPE '/'    \n"
                                + "      OR nick_name_full like '%key%' ESCAPE '/' \n"
                                + "      OR nick_name_short like '%key%' ESCAPE '/' \n";
                    } else if (ATTFilter.RealName.getValue().equals(f)) {
                        if (!TextUtils.isEmpty(whereKey)) {
                            whereKey += " OR ";
                        }
                        whereKey += " org__real_name like '%key%' ESCAPE '/' \n"
                                + "      OR org__real_name_full like '%key%' ESCAPE '/' \n"
                                + "      OR org__real_name_short like '%key%' ESCAPE '/' \n";
                    }
                }

                if (!TextUtils.isEmpty(whereKey)) {
                    whereKey = "    AND (" + whereKey + ")";
                }
            } else {
                // Without a filter, all four field groups are searched, with the same exact-match
                // rule for user_name.
                whereKey = "    AND (user_name like 'key' ESCAPE '/'  \n"
                        + "      OR org__org_user_code like '%key%' ESCAPE '/'    \n"
                        + "      OR nick_name like '%key%' ESCAPE '/'    \n"
                        + "      OR nick_name_full like '%key%' ESCAPE '/' \n"
                        + "      OR nick_name_short like '%key%' ESCAPE '/' \n"
                        + "      OR org__real_name like '%key%' ESCAPE '/' \n"
                        + "      OR org__real_name_full like '%key%' ESCAPE '/' \n"
                        + "      OR org__real_name_short like '%key%' ESCAPE '/' \n"
                        + "      )";
            }

            where += whereKey.replace("key", UCUtil.sqliteEscape(key));  // 关键字转译
            recordsList = searhListCache(where, page, size == -1 ? Integer.MAX_VALUE : size);
        }
        return recordsList;
    }

    @Override
    public List<User> search(String key, int size, int page) throws DaoException {
        return new UserCacheDao().search(key, size, page);
    }

    @Override
    public User get(long uid, String realm) throws DaoException {
        return get(uid, realm, false);
    }

    @Override
    public User get(long uid, String realm, boolean force) throws DaoException {
        User user;
        Logger.i(TAG, "get user, uid=" + uid + ",领域=" + realm + ", 强制网络获取=" + force);
        // With force the local cache is bypassed and UserCacheDao's result is returned as is,
        // without the hasDetail flag or the realm merge applied below.
        if (force) {
            user = new UserCacheDao().get(uid, realm, true);
        } else {
            String where = "user_id = " + uid;
            // The local cache is checked first, limited to one row; on a miss UserCacheDao is
            // asked without forcing.
            List<User> records_list = searhListCache(where, 0, 1);
            if (records_list != null && !records_list.isEmpty()) {
                user = records_list.get(0);
            } else {
                user = null;
            }
            if (null == user) {
                user = new UserCacheDao().get(uid, realm, false);
            }

            if (null != user) {
                user.setHasDetail(true);
                if(!TextUtils.isEmpty(realm)){
                    // A failed realm lookup is only logged, so the user is still returned, just
                    // without the realm extended info.
                    try{
                        UserRealm userRealm = new UserRealmCacheDao().get(uid, realm, false);
                        if(null != userRealm && null != userRealm.getRealmExInfo()){
                            user.getRealmExInfo().putAll(userRealm.getRealmExInfo());
                        }
                    }catch(DaoException e){
                        Logger.w(TAG, "get userRealm:" + e.getMessage());
                    }
                }
            }
        }

        return user;
    }



    @Override
    public List<User> getUserInfo(long[] uids, String realm) {
        List<User> mUserList;
        if ((uids != null) && (uids.length >= 1)) {
            // Arrays.toString gives, for example, "[3, 7]"; stripping the brackets yields user_id
            // in (3, 7). Null or empty uids return an empty list without running a query.
            String where = Arrays.toString(uids);
            where = "user_id in (" + where.substring(1, where.length() - 1) + ")";
            mUserList = searhListCache(where, 0, -1);
        } else {
            mUserList = new ArrayList<>();
        }
        return mUserList;
    }

    @Override
    public void triggerSynchronize(Map<String, Object> bindData) throws DaoException {
        // tryLock returns at once if another thread holds the lock, so concurrent triggers are
        // dropped with only a log line. Exceptions from the sync are logged and swallowed, and
        // finally always releases the lock.
        if (mSyncLock.tryLock()) {
            Logger.d(TAG, "triggerSynchronize start");
            long start = System.currentTimeMillis();
            try {
                super.triggerSynchronize(bindData);
            } catch (Exception e) {
                Logger.w(TAG,e.getMessage());
            }finally {
                Logger.d(TAG, "triggerSynchronize end, time=" + (System.currentTimeMillis() - start) + "ms");
                mSyncLock.unlock();
            }
        } else {
            Logger.d(TAG, "有更新在运行中");
        }
    }

    @Override
    public void triggerSynchronize(long orgId) throws DaoException{
        // The org_id entry fills the ${org_id} placeholder of the list API.
        Map<String, Object> fetchParam = new HashMap<>();
        fetchParam.put("org_id", orgId);
        triggerSynchronize(fetchParam);
    }

    @Override
    public List<User> listAll(long orgId, int size, int page, boolean force) throws DaoException {
        // With force the call goes to UserCacheDao; otherwise all cached users of the organization
        // are paged, with a size of -1 meaning no limit.
        if (force) {
            return new UserCacheDao().listAll(orgId, size, page, true);
        } else { // 从缓存库加载
            String where = "org__org_id = " + orgId;
            return searhListCache(where, page, size == -1 ? Integer.MAX_VALUE : size);
        }
    }

    @Override
    public User setCurrentNode(long uid, long orgId, long nodeId) throws DaoException {
        return new UserCacheDao().setCurrentNode(uid, orgId, nodeId);
    }

    @Override
    public User getUserDetailFromCache(long currentUserId, String realm) {
        String where = "user_id = " + currentUserId;
        List<User> records_list = searhListCache(where, 0, 1);

        User user;
        if (records_list != null && !records_list.isEmpty()) {
            user = records_list.get(0);
        } else {
            user = null;
        }
        // On a local hit the user is marked as detailed, and realm extended info is merged from
        // UserRealmCacheDao.getDetailCache. On a miss the whole lookup is delegated to
        // UserCacheDao.
        if (null != user) {
            user.setHasDetail(true);
            if(!TextUtils.isEmpty(realm)){
                Map<String,Object> data = new HashMap<>();
                data.put("realm", realm);
                UserRealm userRealm = new UserRealmCacheDao().getDetailCache(data);
                if(null != userRealm && null != userRealm.getRealmExInfo()) {
                    user.getRealmExInfo().putAll(userRealm.getRealmExInfo());
                }
            }
        } else {
            user = new UserCacheDao().getUserDetailFromCache(currentUserId, realm);
        }
        return user;
    }

    @Override
    public void getUserInfo(long id, String realm, boolean isReal, IDataRetrieveListener<User> dataRetrieveListener) {
        new UserCacheDao().getUserInfo(id, realm, isReal, dataRetrieveListener);
    }

    /**
     * 对返回的数据进行桥接转换处理
     */
    @Override
    public List<User> searhListCache(String whereCondition, int page, int pageSize) {
        // Every query in this class runs through here, so each returned User has
        // additionalPropertyToUserExInfo applied. A null result is passed back unchanged.
        List<User> resultList = super.searhListCache(whereCondition,  page,  pageSize);

        if(null != resultList){
            for(User user:resultList){
                user.additionalPropertyToUserExInfo();
            }
        }

        return resultList;
    }
}
