/*
 * Builds an ADMIN_CONFIRM policy with no parameters, so toParam returns only the "is_selected"
 * entry.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;

public class AdminConfirmJoinPolicy extends BaseJoinPolicy {
    public AdminConfirmJoinPolicy() {
        super(JoinPolicyType.ADMIN_CONFIRM);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
