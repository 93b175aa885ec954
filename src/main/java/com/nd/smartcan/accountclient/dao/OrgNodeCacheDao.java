/*
 * Gives paged access to organization nodes through REST URL templates whose ${...} placeholders
 * are filled from the parameter maps built here. Counts are fetched directly with get(url, param,
 * type). Child lists, name searches and node details go through CacheDao data layers built from
 * getDefaultListDefine, the lazily built search layer and getDefaultDetailDefine. The list and
 * detail overrides report any DaoException with the current trace id and then rethrow it, so
 * callers still handle the failure.
 */
package com.nd.smartcan.accountclient.dao;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;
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
 * 组织节点缓存数据访问对象
 */
public final class OrgNodeCacheDao extends CacheDao<OrgNode> implements OrgNodeDao {

    public OrgNodeCacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /*外部接口*/

    @Override
    public long getSubNodeAmount(long orgId, long nodeId) throws DaoException {
        String url = "${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}/nodes/actions/count";
        Map<String, Object> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("node_id", nodeId);

        // org_id and node_id fill the matching placeholders; ${UCBaseUrl} is not supplied in this
        // map.
        OrgNodeAmount res = get(url, param, OrgNodeAmount.class);

        return res.getNodeAmount();
    }

    @Override
    public long getUserAmount(long orgId, long nodeId) throws DaoException {
        String url = "${UCBaseUrl}organizations/${org_id}/orgnodes/${node_id}/users/actions/count";
        Map<String, Object> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("node_id", nodeId);

        UserAmount res = get(url, param, UserAmount.class);

        return res.getUserAmount();
    }

    /*列表*/

    @Override
    protected DataSourceDefine getDefaultListDefine() {
        // Child-node lists are keyed and sorted by node_id, and the URL pages with ${__start} and
        // ${__count}.
        return super.getDefaultListDefine()
                .withApi("${UCBaseUrl}organizations/${org_id}/orgnodes/" +
                        "${node_id}/childnodeamounts?$offset=${__start}" +
                        "&$limit=${__count}")
                .withKeyField("node_id").withSortField("node_id")
                .withExpire(86400);
    }

    /*搜索*/
    private ListDataLayer mSearchListDataLayer;

    /**
     * Built on the first call and reused afterwards, so searches run through their own list layer
     * rather than the default child-list one.
     */
    public ListDataLayer getSearchListDataLayer() {
        if (mSearchListDataLayer == null) {
            mSearchListDataLayer = newListDataLayer(
                    newListDefine().withApi("${UCBaseUrl}organizations/" +
                            "${org_id}/orgnodes/" +
                            "${node_id}/actions/search?name=" +
                            "${node_name}&$offset=" +
                            "${__start}&$limit=" +
                            "${__count}")
                            .withKeyField("node_id")
                            .withSortField("node_id")
                            .withExpire(86400));
        }

        return mSearchListDataLayer;
    }

    public List<OrgNode> search(Map<String, Object> param, boolean force) throws DaoException {
        return list(getSearchListDataLayer(), param, force);
    }


    /*内部接口*/
    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    public List<OrgNode> list(long orgId, long nodeId, int size, int pageNum) throws DaoException {

        Map<String, Object> param = new HashMap<>();
        // The map supplies __count and __page; the template's ${__start} is not set here.
        param.put("__count", size);
        param.put("__page", pageNum);
        param.put("org_id", orgId);
        param.put("node_id", nodeId);

        return list(param, false);
    }

    @Override
    public List<OrgNode> search(String key, long orgId, long nodeId, int size, int pageNum) throws
            DaoException {

        Map<String, Object> param = new HashMap<>();
        param.put("__count", size);
        param.put("__page", pageNum);
        param.put("org_id", orgId);
        param.put("node_id", nodeId);
        // The key is URL-encoded because it goes into the name= query parameter; "R&D" becomes
        // "R%26D", so the & does not start a new parameter.
        param.put("node_name", Uri.encode(key));

        return search(param, false);
    }

    @Override
    protected List<OrgNode> list(ListDataLayer<OrgNode> listDataLayer, Map<String, Object> param, boolean force) throws DaoException {
        try {
            // A DaoException is reported with getTraceId() and rethrown unchanged; other
            // exceptions pass through unreported.
            return super.list(listDataLayer, param, force);
        }catch (DaoException e) {
            UcExceptionReporterHelper.reportException(getTraceId(), e);
            throw e;
        }
    }

    @Override
    public OrgNode get(DetailDataLayer<OrgNode> detailDataLayer, Map<String, Object> param, boolean force) throws DaoException {
        try {
            // Detail loads report and rethrow in the same way as list loads.
            return super.get(detailDataLayer,param,force);
        }catch (DaoException e) {
            UcExceptionReporterHelper.reportException(getTraceId(), e);
            throw e;
        }
    }

    @Override
    public OrgNode get(long orgId, long nodeId) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("node_id", nodeId);

        // org_id and node_id fill the placeholders of the detail URL defined below.
        return get(param);
    }

    @Override
    public void triggerSynchronize(long orgId) throws DaoException {
    }


    /*详情*/
    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Detail records are keyed by node_id, the same key the list layers use.
        return super.getDefaultDetailDefine()
                .withApi("${UCBaseUrl}organizations/" +
                        "${org_id}/orgnodes/" +
                        "${node_id}")
                .withKeyField("node_id").withExpire(86400);
    }
}
