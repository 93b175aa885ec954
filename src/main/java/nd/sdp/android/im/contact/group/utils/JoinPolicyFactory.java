/*
 * Singleton registry that maps join-policy IDs to IJoinPolicy classes and is preloaded with eight
 * built-in types. getPolicy looks up the class by a ModelJoinPolicy's ID, creates a new instance
 * reflectively and initialises it with the model's parameter and then its policy. It returns null
 * when no class is registered for the ID or when creation or initialisation throws.
 */
package nd.sdp.android.im.contact.group.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.contact.group.model.ModelJoinPolicy;
import nd.sdp.android.im.sdk.group.enumConst.JoinPolicyType;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.AdminConfirmJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.AllowAllJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.AnswerJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.AnswerRightJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.AttachmentJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.PasswdJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.PayJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.impl.policy.RefuseAllJoinPolicy;

/**
 * 加入群聊的策略工程
 *
 */
public enum JoinPolicyFactory {
    INSTANCE;

    /**
     * Shared by all callers through INSTANCE and not synchronized; each registered class must have
     * an accessible no-argument constructor for newInstance to work.
     */
    private Map<String, Class<? extends IJoinPolicy>> policyClasses = new HashMap<>();

    JoinPolicyFactory() {
        // The built-ins are added through register, so a later register call with the same type
        // value overrides them.
        register(JoinPolicyType.ALLOW_ALL.getValue(), AllowAllJoinPolicy.class);
        register(JoinPolicyType.ADMIN_CONFIRM.getValue(), AdminConfirmJoinPolicy.class);
        register(JoinPolicyType.REFUSE_ALL.getValue(), RefuseAllJoinPolicy.class);
        register(JoinPolicyType.ANSWER.getValue(), AnswerJoinPolicy.class);
        register(JoinPolicyType.ANSWER_RIGHT.getValue(), AnswerRightJoinPolicy.class);
        register(JoinPolicyType.PASSWORD.getValue(), PasswdJoinPolicy.class);
        register(JoinPolicyType.PAY.getValue(), PayJoinPolicy.class);
        register(JoinPolicyType.ATTACHMENT.getValue(),AttachmentJoinPolicy.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 注册一个类
     */
    public void register(String key, Class<? extends IJoinPolicy> policy) {
        policyClasses.put(key, policy);
    }

    /**
     * 获取一个策略
     */
    public IJoinPolicy getPolicy(ModelJoinPolicy info) {
        Class<? extends IJoinPolicy> policy = policyClasses.get(info.getId());
        if (policy != null) {
            try {
                IJoinPolicy obj = policy.newInstance();
                // initParam runs before initPolicy; if either throws, the partly initialised
                // object is discarded and null is returned after logging.
                obj.initParam(info.getParam());
                obj.initPolicy(info.getPolicy());
                return obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
