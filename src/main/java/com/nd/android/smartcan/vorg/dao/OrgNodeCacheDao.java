/*
 * Caches and pages org nodes of the virtual organization through the VORG gateway, filling the URL
 * templates from parameter maps. Each query resolves v_org_id from VORGManager at call time, so a
 * failed lookup surfaces as a DaoException, and list also passes the current user id. Sub-node
 * counts and per-organization user amounts go to the account client's own OrgNodeCacheDao. An
 * orgId of zero or less switches to a user count for the whole virtual organization.
 */
package com.nd.android.smartcan.vorg.dao;

import android.net.Uri;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.dao.OrgNodeDao;
import com.nd.smartcan.accountclient.model.UserAmount;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final public class OrgNodeCacheDao extends CacheDao<OrgNode> implements OrgNodeDao {

	/**
	 * Account-client dao that receives the count queries.
	 */
	private com.nd.smartcan.accountclient.dao.OrgNodeCacheDao mUCOrgNodeCacheDao = new com.nd.smartcan.accountclient.dao.OrgNodeCacheDao();

	/**
	 * create an org node cache dao instance
	 */
	public OrgNodeCacheDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		// No single resource URI; endpoints come only from the list, detail and search defines.
		return null;
	}

	@Override
	protected DataSourceDefine getDefaultListDefine() {

		// Children of one node, keyed and sorted by node_id, with an expiry value of 86400 (24 ×
		// 3600).
		return super.getDefaultListDefine()
				.withApi("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}/orgnodes/${node_id}/childnodes?user_id=${user_id}&$offset=${__start}&$limit=${__count}")
				.withKeyField("node_id").withSortField("node_id")
				.withExpire(24 * 3600);
	}

	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		return super.getDefaultDetailDefine()
				.withApi("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}/orgnodes/${node_id}")
				.withKeyField("node_id").withExpire(24 * 3600);
	}

	private ListDataLayer mSearchListDataLayer;

	/**
	 * Built on first use and then reused by this instance only. VORGManager creates a new dao for
	 * each call, so the layer is not shared between those calls.
	 */
	private ListDataLayer getSearchListDataLayer() {
		if (null == mSearchListDataLayer) {
			mSearchListDataLayer = newListDataLayer(newListDefine()
					.withApi("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}/orgnodes/${node_id}/childnodes/actions/search?name=&{node_name}&$offset=${__start}&$limit=${__count}")
					.withKeyField("node_id").withSortField("node_id")
					.withExpire(24 * 3600));
		}
		return mSearchListDataLayer;
	}
	
	@Override
    public long getSubNodeAmount(long parentOrgId, long parentNodeId) throws DaoException {
		return mUCOrgNodeCacheDao.getSubNodeAmount(parentOrgId, parentNodeId);
	}
	
	@Override
	public long getUserAmount(long orgId, long nodeId) throws DaoException {
        // VORGManager.getUserAmount passes (0, 0), so it always takes this branch.
        if(orgId <= 0){
            return getUserAmount();
        }
		return mUCOrgNodeCacheDao.getUserAmount(orgId , nodeId);
	}

	public List<OrgNode> search(Map<String, Object> param, boolean isDistinct) throws DaoException {

		return list(getSearchListDataLayer(), param, isDistinct);
	}

	@Override
	public List<OrgNode> list(long parentOrgId, long parentNodeId, int count, int page) throws DaoException {
		Map<String, Object> param = new HashMap<String, Object>();
		// __count and __page are the paging inputs passed to CacheDao along with the template
		// arguments.
		param.put("__count", count);
		param.put("__page", page);
		param.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
		/** 在获取节点列表时，提供当前用户ID */
		param.put("user_id", VORGManager.getInstance().getCurrentUid());
		param.put("org_id", parentOrgId);
		param.put("node_id", parentNodeId);

		return list(param, false);
	}

	@Override
	public List<OrgNode> search(String nodeName, long parentOrgId, long parentNodeId, int count, int page) throws DaoException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("__count", count);
		param.put("__page", page);
		param.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
		param.put("org_id", parentOrgId);
		param.put("node_id", parentNodeId);
		// Uri.encode percent-escapes the name before it is put into the search URL.
		param.put("node_name", Uri.encode(nodeName));

		return search(param, false);
	}

	@Override
	public OrgNode get(long orgId, long nodeId) throws DaoException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
		param.put("org_id", orgId);
		param.put("node_id", nodeId);

		return get(param);
	}

	@Override
	public void triggerSynchronize(long vorgId) throws DaoException {
	}
	
	private long getUserAmount() throws DaoException {
		final String api = "${UCVORGBaseUrl}virtual_organizations/${v_org_id}/visual_nodes/users/amount?user_id=${user_id}";
		Map<String,Object> param = new HashMap<String, Object>();
		param.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
		// Uses UCManager's current user id, while list uses VORGManager.getCurrentUid.
		param.put("user_id", UCManager.getInstance().getCurrentUserId() );
		
		// Fetched directly from this template rather than from the list or detail defines.
		UserAmount res = get(api,param, UserAmount.class);
		return res.getUserAmount();
	}
	
}
