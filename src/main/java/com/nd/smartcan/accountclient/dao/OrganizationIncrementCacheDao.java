/*
 * Organization DAO for local mode. It fetches the organization detail through CacheDao, but
 * answers the node and user counts from local SQLite tables, not from the server. The sub-node
 * count comes from the node extend table. The user count is a count(*) over the user cache table
 * of UserIncrementCacheDao, limited to the current member.
 */
package com.nd.smartcan.accountclient.dao;

import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.db.DbManager;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 机构访问Dao
 *
 */
public final class OrganizationIncrementCacheDao extends CacheDao<Organization> implements OrganizationDao {

    private final static String TAG = "OrganizationIncrementCacheDao";//调试打印标志

    /** 部门辅助Dao变量 */
    private OrgNodeExtendDao mOrgNodeExtendDao = new OrgNodeExtendDao();

    public OrganizationIncrementCacheDao() {
        // The branch never runs because Boolean.FALSE unboxes to false; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Unlike the remote DAO, this detail define sets no key field; entries are still cached
        // for one day.
        return super.getDefaultDetailDefine().withApi("${UCBaseUrl}organizations/${org_id}").withExpire(86400);
    }

    @Override
    public long getSubNodeAmount(long orgId) {
        // Counts the nodes recorded in the extend table for this organization.
        return mOrgNodeExtendDao.getSubCountByOrgId(orgId);
    }

    @Override
    public long getUserAmount(long orgId) {
        long result = 0L;
        // Counts users in the org who have no node (null or 0) or whose node appears in the extend
        // table for the org. The three '?' placeholders are bound in order to orgId, orgId and the
        // member id.
        String where = " (org__node_id is null OR org__node_id = 0 OR org__node_id in (select node_id from com_nd_smartcan_accountclient_model_orgnode_extend where org_id = ?)) AND org__org_id = ? "
                          + " and _member_id=?";
        String[] selectionArgs = new String[] { String.valueOf(orgId), String.valueOf(orgId), MemberWrapper.instance().getId() };
        try {
            Cursor cursor = DbManager.instance().getDb().query(new UserIncrementCacheDao().getCacheTableName(), new String[] { "count(*)" }, where, selectionArgs, null,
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
            // Failures are only logged, and 0 is returned.
            Logger.w(TAG, e.getMessage());
        }
        return result;
    }

    @Override
    public Organization get(long orgId) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("org_id", orgId);
        return super.get(params);
    }
    
}
