package nd.sdp.android.im.sdk.group.verifyStrategy;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * One way of joining a group (allow all, admin confirms, answer, password, pay...), with its
 * parameters. initParam/toParam read and write the "param" map of the server's policy,
 * initPolicy/toPolicy its "policy" map.
 */
public interface IJoinPolicy {
    void initParam(Map<String, String> params);

    Map<String, String> toParam();

    /**
     * Unlike initParam, this takes a raw Map, so the policy map's values are not typed as strings.
     */
    void initPolicy(Map policys);

    Map<String, String> toPolicy();

    /**
     * GroupJoinPolicy.getSelectedPolicy returns the first policy for which this is true.
     */
    boolean isSelected();

    void setSelected(boolean isSelected);

    JoinPolicyType getType();

    List<IParam> getParam();
}
