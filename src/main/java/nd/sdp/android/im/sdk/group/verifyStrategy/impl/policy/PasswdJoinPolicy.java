/*
 * Builds a PASSWORD policy with one ParamPasswd parameter constructed with the argument 4. Its map
 * entries are merged after "is_selected" in toParam.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamPasswd;

public class PasswdJoinPolicy extends BaseJoinPolicy {

    public PasswdJoinPolicy() {
        super(JoinPolicyType.PASSWORD);
        ParamPasswd param = new ParamPasswd(4);
        mParams.add(param);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
