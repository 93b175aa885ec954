/*
 * Ways a group verifies a join, from open or closed to answers, password, payment or attachment,
 * each stored as a string code equal to its name except for CUSTOM; getByValue reverses the
 * mapping.
 */
package nd.sdp.android.im.sdk.group.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 加群验证方式枚举类型
 *
 */
public enum JoinPolicyType {

    /**
     * 允许所有用户加入
     */
    ALLOW_ALL("ALLOW_ALL"),
    /**
     * 需要管理员（群主、副群主）验证
     */
    ADMIN_CONFIRM("ADMIN_CONFIRM"),
    /**
     * 拒绝任何用户加入
     */
    REFUSE_ALL("REFUSE_ALL"),
    /**
     * 需要用户输入答案
     */
    ANSWER("ANSWER"),
    /**
     * 需要用户输入答案并由管理员审批
     */
    ANSWER_RIGHT("ANSWER_RIGHT"),
    /**
     * 需要用户输入密码
     */
    PASSWORD("PASSWORD"),
    /**
     * 需要付费
     */
    PAY("PAY"),
    /**
     * 需要用户提交附件
     */
    ATTACHMENT("ATTACHMENT"),
    /**
     * 自定义
     */
    CUSTOM("");

    private String value;

    JoinPolicyType(String value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getValue() {
        return value;
    }

    /**
     * Compares each code exactly; a null or unrecognized string, e.g. "PAYMENT", returns CUSTOM
     * rather than null.
     */
    public static JoinPolicyType getByValue(String joinPolicyType) {
        for (JoinPolicyType type : JoinPolicyType.values()) {
            if (type.getValue().equals(joinPolicyType)) {
                return type;
            }
        }
        return CUSTOM;
    }
}
