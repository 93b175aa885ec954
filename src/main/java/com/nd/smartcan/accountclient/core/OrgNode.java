/*
 * Jackson-mapped organization node whose snake_case fields are read and written directly. JSON
 * keys that match no field are kept in additionalProperties and written back out flat. Besides
 * plain accessors, it asks the org-node DAO from UCDaoFactory for pages of children, and walks
 * parent links one DAO lookup at a time to list every ancestor id.
 */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组织下的节点(部门)。未知的JSON字段保存在additionalProperties中。
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class OrgNode implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("org_id")
    private long mOrgId;

    @JsonProperty("node_id")
    private long mNodeId;

    @JsonProperty("parent_id")
    private long mParentId;

    @JsonProperty("node_name")
    private String mNodeName;

    @JsonProperty("node_full_name")
    private String mNodeFullName;

    @JsonProperty("user_amount")
    private long mUserAmount;

    /**
     * The any-setter fills this map with keys that match no field, and the any-getter emits them
     * again on serialization, so unknown data survives a round trip.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public OrgNode() {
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
    public long getNodeId() {
        return mNodeId;
    }

    @JsonIgnore
    public void setNodeId(long nodeId) {
        mNodeId = nodeId;
    }

    /** 父节点ID，根节点为0 */
    @JsonIgnore
    public long getParentId() {
        return mParentId;
    }

    @JsonIgnore
    public void setParentId(long parentId) {
        mParentId = parentId;
    }

    @JsonIgnore
    public String getNodeName() {
        return mNodeName;
    }

    @JsonIgnore
    public void setNodeName(String nodeName) {
        mNodeName = nodeName;
    }

    /** 含上级节点的完整名称 */
    @JsonIgnore
    public String getNodeFullName() {
        return mNodeFullName;
    }

    @JsonIgnore
    public void setNodeFullName(String nodeFullName) {
        mNodeFullName = nodeFullName;
    }

    /** 节点下的人数，未统计时为0 */
    @JsonIgnore
    public long getUserAmount() {
        return mUserAmount;
    }

    @JsonIgnore
    public void setUserAmount(long userAmount) {
        mUserAmount = userAmount;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

    /**
     * 子节点
     *
     * @param size 每页个数
     * @param page 页码，从0开始
     */
    @JsonIgnore
    public List<OrgNode> getSubOrgNodes(int size, int page) throws DaoException {
        // Uses the factory's no-argument DAO, listing children under this node's org and node ids.
        return UCDaoFactory.getInstance().newOrgNodeDao().list(mOrgId, mNodeId, size, page);
    }

    /**
     * 所有上级节点的ID，从直接上级到根节点
     *
     * @throws ResourceException 获取上级节点失败
     */
    @JsonIgnore
    public List<Long> getAllParentNodes() throws ResourceException {
        List<Long> parents = new ArrayList<Long>();
        // Starts from the stored parent id; long fields missing from the JSON stay 0, which counts
        // as no parent.
        long parentId = mParentId;
        try {
            // 节点数据中没有父节点ID时先取一次完整节点
            if (parentId <= 0 && mNodeId > 0) {
                // If the node itself is not found, parentId becomes 0 and an empty list is
                // returned.
                OrgNode self = UCDaoFactory.getInstance().newOrgNodeDao().get(mOrgId, mNodeId);
                parentId = self == null ? 0 : self.getParentId();
            }
            // The contains check stops the walk if a parent id repeats, so cyclic data cannot loop
            // forever. For example, node 5 with parent 3, where 3 has parent 1 and 1 has parent 0,
            // yields [3, 1].
            while (parentId > 0 && !parents.contains(parentId)) {
                parents.add(parentId);
                OrgNode parent = UCDaoFactory.getInstance().newOrgNodeDao().get(mOrgId, parentId);
                parentId = parent == null ? 0 : parent.getParentId();
            }
        } catch (DaoException e) {
            // DAO failures are rethrown as a ResourceException with the same status and extra
            // error info, matching the declared exception.
            ResourceException re = new ResourceException(e.getStatus());
            re.setExtraErrorInfo(e.getExtraErrorInfo());
            throw re;
        }
        return parents;
    }
}
