/*
 * Fetches organization node details scoped to a virtual organization, using the template's
 * v_org_id, org_id and node_id placeholders. The request goes to the host named by this DAO's own
 * configuration key.
 */
package com.nd.sdp.appraise.dao;

import com.nd.sdp.appraise.dao.base.BaseDao;
import com.nd.sdp.appraise.entity.NodeInfoEntity;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class VOrgDao extends BaseDao<Object> {

    private static final String SERVICE_HOST_CONFIG_KEY = "appraise_vorg_service_host";

    /**
     * Public, unlike the other DAOs' constructors, so instances besides the one from getInstance
     * can be created.
     */
    public VOrgDao() {

    }

    /**
     * 获取节点信息 【/virtual_organizations/{v_org_id}/organizations/{org_id}/orgnodes/{node_id}】
     */
    private static StringBuilder GET_NODE_INFO = new StringBuilder("/virtual_organizations/${v_org_id}/organizations/${org_id}/orgnodes/${node_id}");

    private static VOrgDao instance = null;

    public static VOrgDao getInstance() {
        synchronized (VOrgDao.class) {
            if (instance == null) {
                instance = new VOrgDao();
            }
        }
        return instance;
    }

    /**
     * Passes the params map with the three-placeholder template; the response maps to
     * NodeInfoEntity, the same type UCDao.getNodeInfo returns.
     */
    public NodeInfoEntity getNodeInfo(Map<String, Object> params) throws DaoException {
        String resourceUri = getResourceUri() + GET_NODE_INFO;
        return get(resourceUri, params, NodeInfoEntity.class);
    }

    @Override
    public void setServiceHostConfig(IConfigBean configBean) {
        setServiceConfig(configBean, SERVICE_HOST_CONFIG_KEY);
    }
}
