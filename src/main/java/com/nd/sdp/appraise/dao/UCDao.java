/*
 * Access to user-center data. Single-user lookups go through the UCManager account client. Batch
 * user queries and node lookups are sent through the inherited BaseDao requests to the host chosen
 * by this DAO's own configuration key. Like the other DAOs it is a lazily created singleton.
 */
package com.nd.sdp.appraise.dao;

import com.nd.sdp.appraise.dao.base.BaseDao;
import com.nd.sdp.appraise.entity.NodeInfoEntity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public class UCDao extends BaseDao<Object>{

    private static final String SERVICE_HOST_CONFIG_KEY = "appraise_uc_service_host";

    private UCDao() {

    }

    private static final StringBuilder BATCH_QUERY_USER_INFO  = new StringBuilder("/users/actions/query?realm=${realm}");

    private static final StringBuilder GET_NODE_INFO = new StringBuilder("/organizations/${org_id}/orgnodes/${node_id}");

    private static UCDao instance = null;

    public static UCDao getInstance(){
        synchronized (UCDao.class) {
            if (instance == null) {
                instance = new UCDao();
            }
        }
        return instance;
    }

    /**
     * 获取用户信息
     */
    public User getUserById(long uid,String realm,boolean update) throws DaoException{
        // Delegates to the UCManager singleton instead of this DAO's host; uid, realm and the
        // update flag are passed through unchanged.
        return UCManager.getInstance().getUserById(uid,realm,update);
    }

    /**
     * 批量获取用户信息
     */
    public String batchGetUserInfo(List<Map> uidList,Map<String,Object> params)throws DaoException{
        // Posts the list of user maps as the request body, with params in the third position and
        // ${realm} in the query template. The reply is returned as unparsed text.
        String resUri = getResourceUri() + BATCH_QUERY_USER_INFO;
        return post(resUri,uidList,params,String.class);
    }

    /**
     * 获取节点信息
     */
    @Deprecated
    public NodeInfoEntity getNodeInfo(Map<String, Object> params) throws DaoException {
        String resUri = getResourceUri() + GET_NODE_INFO;
        return get(resUri, params, NodeInfoEntity.class);
    }

    @Override
    public void setServiceHostConfig(IConfigBean configBean) {
        setServiceConfig(configBean,SERVICE_HOST_CONFIG_KEY);
    }
}
