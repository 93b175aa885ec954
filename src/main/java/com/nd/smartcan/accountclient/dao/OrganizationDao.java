/*
 * Read access to organization data by id: counts of sub-nodes and users, and the organization
 * itself; each call can fail with DaoException.
 */
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 组织数据访问：在线实现{@link OrganizationCacheDao}，本地实现{@link OrganizationIncrementCacheDao}
 */
public interface OrganizationDao {
    /** 组织下的节点数 */
    long getSubNodeAmount(long orgId) throws DaoException;

    /** 组织下的人数 */
    long getUserAmount(long orgId) throws DaoException;

    Organization get(long orgId) throws DaoException;
}
