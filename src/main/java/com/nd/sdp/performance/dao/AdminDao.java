/*
 * Calls the admin service for a guardian's children and for a user's roles. Each request joins the
 * host configured under this DAO's own key with a path template. The ${...} names in that template
 * must match the keys the caller puts in params. The template and params go to get together with
 * the class the reply is mapped to.
 */
package com.nd.sdp.performance.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.performance.entity.ChildEntityList;
import com.nd.sdp.performance.entity.RoleEntityList;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class AdminDao extends BaseDao<Object> {

    /**
     * Looked up in the config bean by setServiceHostConfig. Until it is set, requests go to the
     * fallback host from BaseDao.
     */
    private static final String SERVICE_HOST_CONFIG_KEY = "appraise_admin_service_host";

    /**
     * Concatenating with getResourceUri uses the builder's text. These builders are never appended
     * to, so every call sees the same template.
     */
    private static final StringBuilder GET_GUARDIAN_SHIPS = new StringBuilder("/guardians/${guardian_id}/guardianships");
    private static final StringBuilder GET_ROLE_LIST = new StringBuilder("/users/${user_id}/roles");


    private static AdminDao mInstance = null;

    private AdminDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取单例
     */
    public static AdminDao getInstance() {

        synchronized (AdminDao.class) {
            if (mInstance == null) {
                mInstance = new AdminDao();
            }
        }

        return mInstance;
    }

    /**
     * 获取家长与孩子的关系
     *
     * @param params 参数列表
     */
    public ChildEntityList getGuardianShips(Map<String, Object> params) throws DaoException {
        // Expects params to hold guardian_id.
        return this.get(this.getResourceUri() + GET_GUARDIAN_SHIPS, params, ChildEntityList.class);
    }

    public RoleEntityList getRoleList(Map<String, Object> param) throws DaoException {
        // Expects params to hold user_id.
        return this.get(this.getResourceUri() + GET_ROLE_LIST, param, RoleEntityList.class);
    }

    @Override
    public void setServiceHostConfig(IConfigBean configBean) {
        this.setServiceConfig(configBean, SERVICE_HOST_CONFIG_KEY);
    }


}
