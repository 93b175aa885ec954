/*
 * Contract for reacting to one GroupJoinResultType; GroupJoiner keeps one instance per type and
 * JoinResultSubscriber calls it.
 */
package com.nd.module_im.group.join;

import android.content.Context;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

public interface JoinResultHandler {

    void handleResult(Context context, GroupJoinResult result, long gid, GroupJoiner.JoinCallback callback);
}
