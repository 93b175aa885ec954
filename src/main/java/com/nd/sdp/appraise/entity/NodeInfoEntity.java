/*
 * Describes one organisation node from JSON. It holds the organisation id, the node's own id and
 * name, the parent node's id, and a free-form node_exinfo map. Parent ids link nodes into a
 * hierarchy, but nothing in this class walks that hierarchy.
 */
package com.nd.sdp.appraise.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

//机构实体
public class NodeInfoEntity {
    //组织机构ID
    @JsonProperty("org_id")
    private long mOrgId;
    //当前机构ID
    @JsonProperty("node_id")
    private long mNodeId;
    //当前机构名
    @JsonProperty("node_name")
    private String mNodeName;
    //父机构id
    @JsonProperty("parent_id")
    private long mParentId;
    //拓展字段
    @JsonProperty("node_exinfo")
    private Map<String, Object> mNodeExinfo;

    public NodeInfoEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getmOrgId() {
        return mOrgId;
    }

    public void setmOrgId(long mOrgId) {
        this.mOrgId = mOrgId;
    }

    public long getmNodeId() {
        return mNodeId;
    }

    public void setmNodeId(long mNodeId) {
        this.mNodeId = mNodeId;
    }

    public String getmNodeName() {
        return mNodeName;
    }

    public void setmNodeName(String mNodeName) {
        this.mNodeName = mNodeName;
    }

    /**
     * 0 when parent_id is absent, which is the same value an explicit 0 would give.
     */
    public long getmParentId() {
        return mParentId;
    }

    public void setmParentId(long mParentId) {
        this.mParentId = mParentId;
    }

    /**
     * The values are untyped Objects, so callers must check their types. Jackson fills nested JSON
     * objects as maps and arrays as lists. The map is null when node_exinfo is absent.
     */
    public Map<String, Object> getmNodeExinfo() {
        return mNodeExinfo;
    }

    public void setmNodeExinfo(Map<String, Object> mNodeExinfo) {
        this.mNodeExinfo = mNodeExinfo;
    }
}
