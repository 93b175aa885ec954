/*
 * Immutable row of the node path table: the three values are fixed at construction and only read
 * back, so a changed path needs a new instance.
 */
package com.nd.smartcan.accountclient.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 节点路径表的一行：节点ID、组织ID及从组织到该节点的路径(如 #orgId#rootId#nodeId)
 */
public final class OrgNodeExtend {
    private final long mNodeId;
    private final long mOrgId;
    private final String mPath;

    public OrgNodeExtend(long nodeId, long orgId, String path) {
        mNodeId = nodeId;
        mOrgId = orgId;
        mPath = path;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getNodeId() {
        return mNodeId;
    }

    public long getOrgId() {
        return mOrgId;
    }

    public String getPath() {
        return mPath;
    }
}
