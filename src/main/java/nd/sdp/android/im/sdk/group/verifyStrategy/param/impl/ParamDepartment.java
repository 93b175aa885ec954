/*
 * Holds a department choice as an organisation id, a node id and a node name, carried through a
 * string map under the keys org_id, node_id and node_name. initParam overwrites only the fields
 * whose keys are present, toParam always writes all three, and isValid accepts any pair of
 * non-zero ids whatever the name is.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.core.utils.cloneUtils.ClonableObject;
import nd.sdp.android.im.sdk.group.enumConst.ParamOrientationType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * 部门的参数模型的定义
 */
public class ParamDepartment extends ClonableObject implements IParam {
    /**
     * initParam and toParam both use these keys, so the two directions stay in step.
     */
    private final String orgIdKey = "org_id";
    private final String nodeIdKey = "node_id";
    private final String nodeNameKey = "node_name";
    private long orgId;
    private long nodeId;
    private String  nodeName;

    public ParamDepartment() {
        // 保持对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public long getOrgId() {
        return orgId;
    }

    public long getNodeId() {
        return nodeId;
    }

    @Override
    public void initParam(Map<String, String> param) {
        // An absent key leaves the current value, so a partial map updates only the fields it
        // names; numeric text is converted through StringUtils.getLong.
        if (param.containsKey(orgIdKey)) {
            orgId = StringUtils.getLong(param.get(orgIdKey));
        }

        if (param.containsKey(nodeIdKey)) {
            nodeId = StringUtils.getLong(param.get(nodeIdKey));
        }

        if (param.containsKey(nodeNameKey)) {
            nodeName = param.get(nodeNameKey);
        }
    }

    @Override
    public Map<String, String> toParam() {
        Map<String, String > param = new HashMap<>();
        param.put(orgIdKey, String.valueOf(orgId));
        param.put(nodeIdKey, String.valueOf(nodeId));
        // A name that was never set is written as a null value, which HashMap accepts.
        param.put(nodeNameKey, nodeName);
        return param;
    }

    @Override
    public ParamOrientationType getOritention() {
        return ParamOrientationType.RIGHT;
    }

    @Override
    public boolean isValid() {
        // Zero counts as unset, so a fresh instance with default ids is invalid until both ids are
        // given.
        return orgId != 0 && nodeId != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParamDepartment that = (ParamDepartment) o;

        if (orgId != that.orgId) return false;
        if (nodeId != that.nodeId) return false;
        return nodeName != null ? nodeName.equals(that.nodeName) : that.nodeName == null;

    }

    @Override
    public int hashCode() {
        // Folds each 64-bit id into 32 bits by XORing its high and low halves; for orgId 2^32 + 5
        // that gives 1 ^ 5 = 4. All three fields feed the hash, matching what equals compares.
        int result = (int) (orgId ^ (orgId >>> 32));
        result = 31 * result + (int) (nodeId ^ (nodeId >>> 32));
        result = 31 * result + (nodeName != null ? nodeName.hashCode() : 0);
        return result;
    }
}
