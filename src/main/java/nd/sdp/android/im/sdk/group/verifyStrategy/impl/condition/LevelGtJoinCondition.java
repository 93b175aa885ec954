/*
 * Builds a LEVEL_GT condition with one numeric parameter under the key "value", given a minimum of
 * 1 and a maximum of 999.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.impl.condition;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.JoinConditionType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamInputNumber;

public class LevelGtJoinCondition extends BaseJoinCondition {

    public LevelGtJoinCondition() {
        super(JoinConditionType.LEVEL_GT);
        ParamInputNumber param = new ParamInputNumber("value");
        param.setMin(1);
        param.setMax(999);
        mParams.add(param);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
