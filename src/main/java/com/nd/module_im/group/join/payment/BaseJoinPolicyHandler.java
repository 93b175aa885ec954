/*
 * Shared base for join policy handlers that stores the policy given by setPolicy. Subclasses and
 * their dialog callbacks read it later to build the next screen.
 */
package com.nd.module_im.group.join.payment;

import com.nd.module_im.group.join.JoinPolicyHandler;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

public abstract class BaseJoinPolicyHandler implements JoinPolicyHandler {

    protected IJoinPolicy policy;

    public BaseJoinPolicyHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setPolicy(IJoinPolicy policy) {
        this.policy = policy;
    }
}
