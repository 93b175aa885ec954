/*
 * Organization DAO that reads from the server through the CacheDao framework. Details use the
 * framework's cached detail define. The node and user counts call the count endpoints directly and
 * map the response to OrgNodeAmount or UserAmount. The list and get layer overrides report any
 * DaoException with this DAO's trace id and then rethrow it, so callers still see the failure.
 */
package com.nd.smartcan.accountclient.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.model.OrgNodeAmount;
import com.nd.smartcan.accountclient.model.UserAmount;
import com.nd.smartcan.accountclient.utils.UcExceptionReporterHelper;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine.DetailDataLayer;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机构访问Dao
 *
 */
public final class OrganizationCacheDao extends CacheDao<Organization> implements OrganizationDao {

    public OrganizationCacheDao() {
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
        // The organization detail is keyed by org_id and cached for 86400 seconds.
        return super.getDefaultDetailDefine().withApi("${UCBaseUrl}organizations/${org_id}").withKeyField("org_id").withExpire(86400);
    }

    @Override
    public long getSubNodeAmount(long orgId) throws DaoException {
        // The ${org_id} placeholder is filled from uriParams, and the response body is mapped to
        // OrgNodeAmount.
        String url = "${UCBaseUrl}organizations/${org_id}/nodes/actions/count";
        Map<String, Object> uriParams = new HashMap<>();
        uriParams.put("org_id", orgId);
        OrgNodeAmount res = get(url, uriParams, OrgNodeAmount.class);
        return res.getNodeAmount();
    }

    @Override
    public long getUserAmount(long orgId) throws DaoException {
        // Same pattern as the node count, against the users count endpoint, mapped to UserAmount.
        String url = "${UCBaseUrl}organizations/${org_id}/users/actions/count";
        Map<String, Object> uriParams = new HashMap<>();
        uriParams.put("org_id", orgId);
        UserAmount res = get(url, uriParams, UserAmount.class);
        return res.getUserAmount();
    }

    @Override
    public Organization get(long orgId) throws DaoException {
        // The framework's get resolves ${org_id} in the detail API from this map.
        Map<String, Object> params = new HashMap<>();
        params.put("org_id", orgId);
        return super.get(params);
    }

    @Override
    protected List<Organization> list(ListDataLayer<Organization> listDataLayer, Map<String, Object> uriParams, boolean setInCache) throws DaoException {
        try {
            return super.list(listDataLayer, uriParams, setInCache);
        } catch (DaoException e) {
            // Reports the failure before rethrowing it unchanged, so the exception still reaches
            // the caller.
            UcExceptionReporterHelper.reportException(this.getTraceId(), e);
            throw e;
        }
    }

    @Override
    public Organization get(DetailDataLayer<Organization> detailDataLayer, Map<String, Object> uriParams, boolean setInCache) throws DaoException {
        try {
            // Same report-then-rethrow handling as list, for single-organization fetches.
            return super.get(detailDataLayer, uriParams, setInCache);
        } catch (DaoException e) {
            UcExceptionReporterHelper.reportException(this.getTraceId(), e);
            throw e;
        }
    }

}
