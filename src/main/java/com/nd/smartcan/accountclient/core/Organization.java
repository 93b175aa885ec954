/*
 * Jackson-mapped organization that also serves as the entry point for its nodes and users. Each
 * query asks UCDaoFactory for a node or user DAO, passing the mIsLocal flag, and forwards the org
 * id with the paging arguments. hadSynchronize asks two increment caches whether this org is
 * synced, and triggerSynchronize starts node and then user synchronization, in local mode only.
 * Unknown JSON keys are kept in additionalProperties.
 */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.dao.OrgNodeIncrementCacheDao;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.dao.UserIncrementCacheDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组织。未知的JSON字段保存在additionalProperties中。
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class Organization implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("org_id")
    private long mOrgId;

    @JsonProperty("org_name")
    private String mOrgName;

    /**
     * org_exinfo starts as an empty map so that reading an object without that key does not hit
     * null, though setOrgExinfo accepts null.
     */
    @JsonProperty("org_exinfo")
    private Map<String, Object> mOrgExinfo = new HashMap<String, Object>();

    /** 是否使用本地(增量同步)数据 */
    @JsonIgnore
    private boolean mIsLocal;

    /**
     * Unknown keys go here through the any-setter and are written back out flat by the any-getter.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Organization() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public long getOrgId() {
        return mOrgId;
    }

    @JsonIgnore
    public void setOrgId(long orgId) {
        mOrgId = orgId;
    }

    @JsonIgnore
    public String getOrgName() {
        return mOrgName;
    }

    @JsonIgnore
    public void setOrgName(String orgName) {
        mOrgName = orgName;
    }

    @JsonIgnore
    public Map<String, Object> getOrgExinfo() {
        return mOrgExinfo;
    }

    @JsonIgnore
    public void setOrgExinfo(Map<String, Object> orgExinfo) {
        mOrgExinfo = orgExinfo;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

    @JsonIgnore
    public boolean isLocal() {
        return mIsLocal;
    }

    /**
     * 设置是否使用本地(增量同步)数据
     */
    @JsonIgnore
    public void setLocal(boolean isLocal) {
        mIsLocal = isLocal;
    }

    /**
     * 组织的节点与人员是否都已同步到本地
     */
    @JsonIgnore
    public boolean hadSynchronize() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("org_id", mOrgId);
        // Both caches must report the org as synced; because of &&, the user cache is not queried
        // when the node cache says no.
        return new OrgNodeIncrementCacheDao().hadSynchronize(params)
                && new UserIncrementCacheDao().hadSynchronize(params);
    }

    /**
     * 同步组织的节点与人员到本地，本地模式以外不做任何事
     */
    @JsonIgnore
    public void triggerSynchronize() throws DaoException {
        if (!mIsLocal) {
            return;
        }
        // Local DAOs are requested explicitly with true. Nodes sync first, and an exception from
        // that call skips the user sync.
        UCDaoFactory.getInstance().newOrgNodeDao(true).triggerSynchronize(mOrgId);
        UCDaoFactory.getInstance().newUserDao(true).triggerSynchronize(mOrgId);
    }

    /**
     * 组织的根节点
     */
    @JsonIgnore
    public List<OrgNode> getSubOrgNodes(int size, int page) throws DaoException {
        // Passes 0 as the parent node, the value OrgNode documents for a root's parent.
        return UCDaoFactory.getInstance().newOrgNodeDao(mIsLocal).list(mOrgId, 0, size, page);
    }

    /**
     * 组织下的全部用户(分页)
     *
     * @param refresh 是否从网络刷新
     */
    @JsonIgnore
    public List<User> getAllUsers(int size, int page, boolean refresh) throws DaoException {
        // The refresh flag is forwarded to the DAO unchanged.
        return UCDaoFactory.getInstance().newUserDao(mIsLocal).listAll(mOrgId, size, page, refresh);
    }

    /**
     * 在组织内按关键字搜索用户
     */
    @JsonIgnore
    public List<User> searchUsers(String key, int size, int page) throws DaoException {
        // Passes 0 where a node id would go, the same value getSubOrgNodes uses for the top level.
        return UCDaoFactory.getInstance().newUserDao(mIsLocal).search(key, mOrgId, 0, size, page);
    }

    /**
     * 在组织内按名称搜索节点(分页)
     */
    @JsonIgnore
    public List<OrgNode> searchOrgNodes(String key, int size, int page) throws DaoException {
        return UCDaoFactory.getInstance().newOrgNodeDao(mIsLocal).search(key, mOrgId, 0, size, page);
    }
}
