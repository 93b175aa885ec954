/*
 * Singleton registry that maps join-condition IDs to IJoinCondition classes. The constructor
 * preloads four built-in types and register adds or replaces entries. getPolicy looks up the class
 * by a ModelJoinCondition's ID, creates a fresh instance reflectively and feeds it that model's
 * parameter. The backing HashMap is shared by every user of INSTANCE and is not synchronized.
 */
package nd.sdp.android.im.contact.group.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.contact.group.model.ModelJoinCondition;
import nd.sdp.android.im.sdk.group.enumConst.JoinConditionType;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.condition.GLevelGtJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.condition.JoinYearGetJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.condition.LevelGtJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.condition.OrgNodeEqJoinCondition;

/**
 * 加入群聊的条件工厂
 *
 */
public enum JoinConditionFactory {
    INSTANCE;

    /**
     * Keyed by the string value of a condition type; each class needs an accessible no-argument
     * constructor so that getPolicy can create it.
     */
    private Map<String, Class<? extends IJoinCondition>> conditionClasses = new HashMap<>();

    JoinConditionFactory() {
        conditionClasses.put(JoinConditionType.ORGNODE_EQ.getValue(), OrgNodeEqJoinCondition.class);
        conditionClasses.put(JoinConditionType.LEVEL_GT.getValue(), LevelGtJoinCondition.class);
        conditionClasses.put(JoinConditionType.JOIN_YEAR_GT.getValue(), JoinYearGetJoinCondition.class);
        conditionClasses.put(JoinConditionType.GLEVEL_GT.getValue(), GLevelGtJoinCondition.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 注册一个新的条件
     *
     * @param key       条件的ID
     * @param condition 对应的类
     */
    public void register(String key, Class<? extends IJoinCondition> condition) {
        // Registering an existing key replaces its class, including any of the four built-in ones.
        conditionClasses.put(key, condition);
    }

    /**
     * 获取一个对象
     *
     * @param info 参数
     * @return 条件判断对象
     */
    public IJoinCondition getPolicy(ModelJoinCondition info) {
        // An unknown ID returns null, as does any exception during construction or initParam,
        // which is only logged.
        Class<? extends IJoinCondition> condition = conditionClasses.get(info.getId());
        if (condition != null) {
            try {
                IJoinCondition obj = condition.newInstance();
                obj.initParam(info.getParam());
                return obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
