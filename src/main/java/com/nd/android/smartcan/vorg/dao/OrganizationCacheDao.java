/*
 * Caches and pages organizations of the virtual organization through the VORG gateway. Child
 * listings, detail reads and name searches each build a parameter map and hand it to CacheDao,
 * which fills the URL templates defined here. Each map carries the v_org_id resolved from
 * VORGManager at call time, so a failed lookup surfaces as a DaoException before any request is
 * made.
 */
package com.nd.android.smartcan.vorg.dao;

import android.net.Uri;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final public class OrganizationCacheDao extends CacheDao<Organization> {

	/**
	 * create an organization cache dao instance
	 */
	public OrganizationCacheDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		// No single resource URI; requests use only the templates below.
		return null;
	}

	@Override
	protected DataSourceDefine getDefaultListDefine() {
		// Child organizations, keyed and sorted by org_id, with user_amount=true asking the server
		// for user counts. The expiry value is 86400 (24 × 3600).
		return super.getDefaultListDefine()
				.withApi("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}/childorgs?$offset=${__start}&$limit=${__count}&user_amount=true")
				.withKeyField("org_id").withSortField("org_id")
				.withExpire(24 * 3600);
	}

	@Override 
	protected DataSourceDefine getDefaultDetailDefine() {
		return super.getDefaultDetailDefine()
				.withApi("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/organizations/${org_id}")
				.withKeyField("org_id").withExpire(24 * 3600);
	}

	private ListDataLayer mOrganizationSearchListDataLayer;

	/**
	 * @return 获取到组织架构搜索数据层
	 */
	public ListDataLayer getOrganizationSearchListDataLayer() {
		if (null == mOrganizationSearchListDataLayer) {
			mOrganizationSearchListDataLayer = newListDataLayer(newListDefine()
					.withApi("${UCVORGBaseUrl}virtual_organizations/${v_org_id}/actions/search?name=${org_name}&$offset=${__start}&$limit=${__count}")
					.withKeyField("org_id").withSortField("org_id")
					.withExpire(24 * 3600));
		}
		return mOrganizationSearchListDataLayer;
	}

	/**
	 * 获取子节点的列表
	 * 
	 * @param parentOrgId
	 *            父节点Id
	 * @param count
	 *            请求列表长度
	 * @param page
	 *            页码
	 * @return
	 */
	public List<Organization> getSubOrganizations(long parentOrgId, int count, int page) throws DaoException {
		Map<String, Object> param = new HashMap<String, Object>();
		// Count and page are the paging inputs CacheDao turns into the offset and limit of the
		// template.
		param.put("__count", count);
		param.put("__page", page);
		param.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
		param.put("org_id", parentOrgId);

		return list(param, false);
	}

	/**
	 * 搜索组织
	 * 
	 * @param orgName
	 *            搜索的名称
	 * @param count
	 *            分页大小
	 * @param page
	 *            分页页码
	 */
	public List<Organization> searchSubOrganizations(String orgName, int count, int page) throws DaoException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("__count", count);
		param.put("__page", page);
		param.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
		// The name is percent-escaped by Uri.encode before it is put into the query string.
		param.put("org_name", Uri.encode(orgName));

		return list(getOrganizationSearchListDataLayer(), param, false);
	}

	/**
	 * Detail lookup through the detail define, using the same v_org_id resolution as the listings.
	 */
	public Organization get(long orgId) throws DaoException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("v_org_id", VORGManager.getInstance().getVOrganizationId());
		param.put("org_id", orgId);

		return get(param);
	}

}
