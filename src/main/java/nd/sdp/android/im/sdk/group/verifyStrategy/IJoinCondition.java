package nd.sdp.android.im.sdk.group.verifyStrategy;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.JoinConditionType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * A condition a user must meet to join a group (organisation node, level, join year...), with its
 * parameters.
 */
public interface IJoinCondition {
    boolean isSelected();

    void setSelected(boolean isSelected);

    JoinConditionType getType();

    /**
     * The map methods take and give string keys and values; initParam and initPolicy fill the
     * condition, toParam and toPolicy build maps back.
     */
    void initParam(Map<String, String> info);

    Map<String, String> toParam();

    void initPolicy(Map<String, String> info);

    Map<String, String> toPolicy();

    List<IParam> getParam();
}
