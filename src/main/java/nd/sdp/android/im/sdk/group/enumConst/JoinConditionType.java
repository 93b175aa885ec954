/*
 * Kinds of condition a user must meet to join a group, each tied to a string code; getByValue maps
 * a code received from elsewhere to a constant.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 加群条件枚举类型
 *
 */
public enum JoinConditionType{

    /**
     * 所属组织节点ID等于
     */
    ORGNODE_EQ("ORGNODE_EQ"),

    /**
     * 岗位等级大于等于
     */
    LEVEL_GT("LEVEL_GT"),

    /**
     * 工龄大于等于
     */
    JOIN_YEAR_GT("JOIN_YEAR_GT"),

    /**
     * 成长值等级大于等于
     */
    GLEVEL_GT("GLEVEL_GT"),

    /**
     * 自定义
     */
    CUSTOM("");

    private String value;

    JoinConditionType(String value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches the code exactly and is case-sensitive; null, unknown or mis-cased codes such as
     * "level_gt" all fall back to CUSTOM.
     */
    public static JoinConditionType getByValue(String joinConditionType) {
        for (JoinConditionType type : JoinConditionType.values()) {
            if (type.getValue().equals(joinConditionType)) {
                return type;
            }
        }
        return CUSTOM;
    }
}
