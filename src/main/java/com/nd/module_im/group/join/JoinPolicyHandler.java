/*
 * Contract for a handler that walks the user through one join policy; JoinResultDispatcher calls
 * setPolicy before handleJoin.
 */
package com.nd.module_im.group.join;

import android.content.Context;

import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

public interface JoinPolicyHandler {

    void handleJoin(Context context, long gid, GroupJoiner.JoinCallback callback);

    void setPolicy(IJoinPolicy policy);
}
