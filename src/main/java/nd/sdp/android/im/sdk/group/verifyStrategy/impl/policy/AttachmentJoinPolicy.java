/*
 * Builds an ATTACHMENT policy with one ParamTip parameter. BaseJoinPolicy passes it the whole map
 * in initParam and merges its output in toParam.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamTip;

public class AttachmentJoinPolicy extends BaseJoinPolicy {
    public AttachmentJoinPolicy() {
        super(JoinPolicyType.ATTACHMENT);
        ParamTip param = new ParamTip();
        mParams.add(param) ;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
