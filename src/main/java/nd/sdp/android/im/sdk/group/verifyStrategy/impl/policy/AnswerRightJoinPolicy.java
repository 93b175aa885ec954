/*
 * Builds an ANSWER_RIGHT policy with one ParamQA parameter. BaseJoinPolicy passes it the whole map
 * in initParam and merges its output in toParam.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQA;

public class AnswerRightJoinPolicy extends BaseJoinPolicy {
    public AnswerRightJoinPolicy() {
        super(JoinPolicyType.ANSWER_RIGHT);
        ParamQA param = new ParamQA() ;
        mParams.add(param) ;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
