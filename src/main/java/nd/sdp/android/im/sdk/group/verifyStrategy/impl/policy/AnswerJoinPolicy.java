/*
 * Builds an ANSWER policy with one ParamQ parameter. BaseJoinPolicy passes it the whole map in
 * initParam and merges its output in toParam.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQ;

public class AnswerJoinPolicy extends BaseJoinPolicy {
    public AnswerJoinPolicy() {
        super(JoinPolicyType.ANSWER);
        ParamQ param = new ParamQ() ;
        mParams.add(param) ;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
