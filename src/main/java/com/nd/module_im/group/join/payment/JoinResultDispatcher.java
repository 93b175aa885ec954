/*
 * Handles the further-step join result by mapping the result's policy type to a JoinPolicyHandler
 * class. It creates a fresh instance, hands it the policy and lets it start the user-facing step.
 * Six policy types are mapped: admin confirm, answer, answer right, password, pay and attachment.
 */
package com.nd.module_im.group.join.payment;

import android.content.Context;

import com.nd.module_im.group.join.GroupJoiner;
import com.nd.module_im.group.join.JoinPolicyHandler;
import com.nd.module_im.group.join.JoinResultHandler;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

public class JoinResultDispatcher implements JoinResultHandler {
    /**
     * Classes are stored instead of instances, so each result gets its own handler holding its own
     * policy and no state from earlier joins.
     */
    private Map<JoinPolicyType, Class<? extends JoinPolicyHandler>> handlers =
            new HashMap<JoinPolicyType, Class<? extends JoinPolicyHandler>>();

    public JoinResultDispatcher() {
        handlers.put(JoinPolicyType.ADMIN_CONFIRM, AdminConfirmPolicyHandler.class);
        handlers.put(JoinPolicyType.ANSWER, AnswerPolicyHandler.class);
        handlers.put(JoinPolicyType.ANSWER_RIGHT, AnswerRightPolicyHandler.class);
        handlers.put(JoinPolicyType.PASSWORD, PasswordPolicyHandler.class);
        handlers.put(JoinPolicyType.PAY, PayPolicyHandler.class);
        handlers.put(JoinPolicyType.ATTACHMENT, AttachmentPolicyHandler.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleResult(Context context, GroupJoinResult result, long gid,
            GroupJoiner.JoinCallback callback) {
        IJoinPolicy policy = result.getPolicy();
        // A policy type with no entry is ignored, and the user sees nothing further.
        Class handlerClass = handlers.get(policy.getType());
        if (handlerClass != null) {
            try {
                // Reflection needs a public no-argument constructor, which every mapped class
                // declares. Any exception here or in handleJoin is printed and dropped, so the
                // callback gets no onError.
                JoinPolicyHandler handler = (JoinPolicyHandler) handlerClass.newInstance();
                handler.setPolicy(policy);
                handler.handleJoin(context, gid, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
