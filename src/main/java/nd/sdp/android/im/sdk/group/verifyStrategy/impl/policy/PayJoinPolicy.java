/*
 * Builds a PAY policy with one numeric parameter under the key "amount", given a maximum of 20 and
 * a minimum of 1. Its entry follows "is_selected" in toParam.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamInputNumber;

public class PayJoinPolicy extends BaseJoinPolicy {
    public PayJoinPolicy() {
        super(JoinPolicyType.PAY);
        ParamInputNumber param = new ParamInputNumber("amount");
        param.setMax(20);
        param.setMin(1);
        mParams.add(param) ;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
