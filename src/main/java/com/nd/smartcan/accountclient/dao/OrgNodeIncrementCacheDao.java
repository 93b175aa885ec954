/*
 * Keeps organization nodes in a local incremental cache and maintains a companion extend table
 * that stores, for each node, a '#'-separated path from the org id down to that node.
 * triggerSynchronize runs the base sync under a static lock. If the sync tick has moved past the
 * tick stored in shared preferences for this org and member, it rebuilds the path table by walking
 * the cached tree depth-first from the root nodes, inserting rows in batches and then dropping
 * stale ones. Sub-node and user counts come from local queries against that path table, and
 * searhListCache uses them to fill in zero user amounts.
 */
package com.nd.smartcan.accountclient.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.model.OrgNodeExtend;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.datalayer.db.DbManager;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.frame.dao.IncrementCacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 部门节点缓存类
 *
 */
public class OrgNodeIncrementCacheDao extends IncrementCacheDao<OrgNode> implements OrgNodeDao {
    private static final String TAG = "OrgNodeIncrementCacheDao";//调试打印
    /** 锁对象 */
    final static Lock mSyncLock = new ReentrantLock();

    /**
     * Prefix of the shared-preferences key for the last tick at which the path table was rebuilt;
     * the full key is prefix + org_id + "_" + member id, e.g. org 5 and member "u1" give
     * ORG_NODE_EXTEND_TICK_5_u1.
     */
    private final static String ORG_NODE_EXTEND_TICK = "ORG_NODE_EXTEND_TICK_";
    /**
     * Size at which the pending path rows are written to the extend table in one insert and the
     * buffer is emptied.
     */
    private final static int MAX_UPDATE_RECORD = 500;

    /**
     * Instance-level buffer filled during the recursive tree walk; it is emptied after every
     * insert, so it starts empty for the next rebuild only if the previous walk finished.
     */
    private List<OrgNodeExtend> mOrgNodeExtends = new ArrayList<>();
    private OrgNodeExtendDao mOrgNodeExtendDao = new OrgNodeExtendDao();

    public OrgNodeIncrementCacheDao() {
        // The branch never runs because Boolean.FALSE unboxes to false; it only places a reference
        // to Hack in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultListDefine() {
        // Nodes are fetched in pages of 150, keyed and sorted by node_id, and kept for 86400
        // seconds (one day); the ${__timestamp} value is sent as update_time.
        return super.getDefaultListDefine().withApi("${UCBaseUrl}organizations/${org_id}/orgnodes?$offset=${__start}&$limit=${__count}&update_time=${__timestamp}")
                .withKeyField("node_id").withSortField("node_id").withExpire(86400).withLastPageCondition(0).withPagesize(150);
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // A single node is addressed by org_id and node_id and cached for one day.
        return super.getDefaultDetailDefine().withApi("${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}").withExpire(86400);
    }

    @Override
    public List<OrgNode> searhListCache(String sql, int offset, int pageSize) {
        // Only nodes whose cached user amount is 0 are recounted locally, so a nonzero amount from
        // the server is kept as is.
        List<OrgNode> result = super.searhListCache(sql, offset, pageSize);
        if (result != null && !result.isEmpty()) {
            for (OrgNode orgNode : result) {
                if (orgNode.getUserAmount() == 0) {
                    long userAmount = getUserAmount(orgNode.getNodeId());
                    orgNode.setUserAmount(userAmount);
                }
            }
        }
        return result;
    }

    @Override
    public long getSubNodeAmount(long orgId, long nodeId) throws DaoException {
        // orgId is ignored because the extend table is looked up by node id alone.
        return getSubNodeAmount(nodeId);
    }

    public long getSubNodeAmount(long nodeId) {
        return mOrgNodeExtendDao.getSubCount(nodeId);
    }

    @Override
    public long getUserAmount(long orgId, long nodeId) throws DaoException {
        return getUserAmount(nodeId);
    }

    public long getUserAmount(long nodeId) {
        long result = 0;
        // With no extend row for the node, for example before the first rebuild, the count stays
        // 0.
        OrgNodeExtend orgNodeExtend = mOrgNodeExtendDao.queryByNodeId(nodeId);
        if (orgNodeExtend != null) {
            // Counts the current member's cached users whose node is this node or any node whose
            // path starts with this node's path plus '#'; e.g. path "#5#10" matches "#5#10#12" but
            // not "#5#100", because the '#' has to follow.
            String where = " (org__node_id in (select node_id from com_nd_smartcan_accountclient_model_orgnode_extend where path like '" + orgNodeExtend.getPath() + "#%') OR org__node_id =" + nodeId + ") and _member_id="
                    + MemberWrapper.instance().getId();
            try {
                // The user rows live in the table owned by UserIncrementCacheDao, so its table
                // name is taken from a new instance.
                String tableName = new UserIncrementCacheDao().getCacheTableName();
                Logger.d(TAG, "tableName = " + tableName);
                Logger.d(TAG, "selection = " + where);
                Cursor cursor = DbManager.instance().getDb().query(tableName, new String[] { "count(*)" }, where, null, null,
                        null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToNext()) {
                            result = cursor.getLong(0);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                // Any query failure is only logged, and 0 is returned.
                Logger.w(TAG, e.getMessage());
            }
        }
        Logger.d(TAG, "getUserAmount = " + result);
        return result;
    }

    @Override
    public List<OrgNode> list(long orgId, long parentNodeId, int pageSize, int pageIndex) {
        // A pageSize of -1 means no limit; pageIndex is passed on as the offset argument, and the
        // ORDER BY is appended to the where text.
        String where = "org_id = " + orgId + " AND parent_id =" + parentNodeId + " ORDER BY node_id DESC";
        return searhListCache(where, pageIndex, pageSize == -1 ? Integer.MAX_VALUE : pageSize);
    }

    @Override
    public List<OrgNode> search(String key, long orgId, long parentNodeId, int pageSize, int pageIndex) throws DaoException {
        // A parentNodeId of 0 or less searches the whole organization; the key is escaped with '/'
        // as the LIKE escape character and matched as a name prefix.
        String where = "org_id = " + orgId;
        if (parentNodeId > 0) {
            where += " AND parent_id =" + parentNodeId;
        }
        where +=  " AND node_name like '" + UCUtil.sqliteEscape(key) + "%' ESCAPE '/'";
        return searhListCache(where, pageIndex, pageSize == -1 ? Integer.MAX_VALUE : pageSize);
    }

    /**
     * 获取部门节点
     *
     * @param orgId 机构Id
     * @param nodeId 节点id
     * @return 部门节点
     * @throws DaoException 异常
     */
    @Override
    public OrgNode get(long orgId, long nodeId) throws DaoException {
        // Returns the first cached match, or null if there is none.
        String where = "org_id = " + orgId + " AND node_id =" + nodeId;
        List<OrgNode> listCache = searhListCache(where, 0, 1);
        return (listCache != null && !listCache.isEmpty()) ? listCache.get(0) : null;
    }

    @Override
    public void triggerSynchronize(Map<String, Object> params) throws DaoException {
        // tryLock does not wait: if another instance is already syncing, this call only logs and
        // returns, because the lock is static and shared by all instances.
        if (mSyncLock.tryLock()) {
            Logger.d(TAG, "triggerSynchronize start");
            long start1 = System.currentTimeMillis();
            try {
                // oldTick is read only to log it next to the tick after the sync.
                long oldTick = getTick(params);
                super.triggerSynchronize(params);
                Logger.d(TAG, "同步节点完成, time=" + (System.currentTimeMillis() - start1) + "ms");
                long newTick = getTick(params);
                Logger.d(TAG, "oldTick=" + oldTick + ",newTick=" + newTick);
                // When no member is logged in, the rebuild is skipped and the stored tick is left
                // as it is.
                if (!TextUtils.isEmpty(MemberWrapper.instance().getId())) {
                    SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppContextUtils.getContext());
                    String orgNodeExtendTickKey = ORG_NODE_EXTEND_TICK + params.get("org_id") + "_" + MemberWrapper.instance().getId();
                    long orgNodeExtendTick = sharedPreferencesUtil.getLong(orgNodeExtendTickKey, 0);
                    Logger.d(TAG, "orgNodeExtendTick=" + orgNodeExtendTick);
                    // The rebuild runs only when the sync produced a newer tick. The new tick is
                    // stored only after updateOrgNodeExtend returns, so a failed rebuild is
                    // retried on the next sync.
                    if (newTick > orgNodeExtendTick) {
                        Logger.d(TAG, "有更新，生成节点辅助数据开始");
                        long start = System.currentTimeMillis();
                        // updateDB on the extend DAO is called before any rows are regenerated.
                        mOrgNodeExtendDao.updateDB();
                        // params must hold org_id; if it is missing, parsing throws here and the
                        // exception is caught below, so the tick is not stored.
                        long orgId = Long.parseLong(params.get("org_id").toString());
                        updateOrgNodeExtend(orgId);
                        sharedPreferencesUtil.putLong(orgNodeExtendTickKey, newTick);
                        Logger.d(TAG, "生成节点辅助数据完成, time=" + (System.currentTimeMillis() - start) + "ms");
                    } else {
                        Logger.d(TAG, "节点没有更新");
                    }
                } else {
                    Logger.d(TAG, "用户登出， 不更新节点辅助表");
                }
            } catch (Exception e) {
                // Exceptions from the sync or the rebuild are logged, not rethrown, and the
                // finally block always releases the lock.
                Logger.w(TAG, e.getMessage());
            } finally {
                Logger.d(TAG, "triggerSynchronize end, time=" + (System.currentTimeMillis() - start1) + "ms");
                mSyncLock.unlock();
            }
        } else {
            Logger.d(TAG, "有更新在运行中");
        }
    }

    @Override
    public void triggerSynchronize(long orgId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("org_id", orgId);
        triggerSynchronize(params);
    }

    @Override
    public boolean hadSynchronize(Map<String, Object> params) {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppContextUtils.getContext());
        String orgNodeExtendTickKey = ORG_NODE_EXTEND_TICK + params.get("org_id") + "_" + MemberWrapper.instance().getId();
        long orgNodeExtendTick = sharedPreferencesUtil.getLong(orgNodeExtendTickKey, 0);
        Logger.d(TAG, "orgNodeExtendTick=" + orgNodeExtendTick);
        // Counts as synchronized only after at least one rebuild has stored a tick above 0, and
        // only if the base class also reports a sync.
        return orgNodeExtendTick > 0 && super.hadSynchronize(params);
    }

    private void updateOrgNodeExtend(long orgId) throws DaoException {
        // Root nodes are those with parent_id 0, and their paths start from "#" + orgId; e.g. org
        // 5 gives a root path of "#5".
        List<OrgNode> list = list(orgId, 0, Integer.MAX_VALUE, 0);
        if (list != null && !list.isEmpty()) {
            for (OrgNode node : list) {
                updateSubOrgNodeExtend(node, "#" + orgId);
            }
            // Writes any rows left under the batch size, then removes extend rows for this org
            // that are no longer needed.
            if (!mOrgNodeExtends.isEmpty()) {
                mOrgNodeExtendDao.insert(mOrgNodeExtends);
                mOrgNodeExtends.clear();
            }
            mOrgNodeExtendDao.deleteUnnecessaryByOrgId(orgId);
        }
    }

    private void updateSubOrgNodeExtend(OrgNode orgNode, String parentPath) throws DaoException {
        // Checked at every level of the recursion, so a logout part-way through aborts the whole
        // rebuild with DaoException 1000.
        if (TextUtils.isEmpty(MemberWrapper.instance().getId())) {
            throw new DaoException(1000, "no login");
        }
        // Appends this node to the parent path; e.g. "#5" and node 10 give "#5#10", and its child
        // 12 then gets "#5#10#12".
        String path = parentPath + "#" + orgNode.getNodeId();
        // Children are walked before this node's own row is added, so rows enter the buffer in
        // post-order, deepest nodes first.
        List<OrgNode> list = list(orgNode.getOrgId(), orgNode.getNodeId(), Integer.MAX_VALUE, 0);
        for (OrgNode node : list) {
            updateSubOrgNodeExtend(node, path);
        }
        mOrgNodeExtends.add(new OrgNodeExtend(orgNode.getNodeId(), orgNode.getOrgId(), path));
        // Flushing at 500 rows keeps the buffer bounded while deep or wide trees are walked.
        if (mOrgNodeExtends.size() >= MAX_UPDATE_RECORD) {
            mOrgNodeExtendDao.insert(mOrgNodeExtends);
            mOrgNodeExtends.clear();
        }
    }
}
