package nd.sdp.android.im.sdk.group.verifyStrategy;

import nd.sdp.android.im.contact.group.model.ModelJoinPolicy;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.contact.group.utils.JoinPolicyFactory;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;

/**
 * The outcome of a request to join a group: joined, waiting for approval, rejected, or a next step
 * is needed (then getPolicy tells which join policy must be met, for example pay or answer).
 */
public class GroupJoinResult {
    private final GroupJoinResultType mType;
    private IJoinPolicy mPolicy;

    public GroupJoinResult(GroupJoinResultType type, IJoinPolicy policy) {
        mType = type;
        mPolicy = policy;
    }

    /** The result of the server's answer to a join request; rejected when there is no answer. */
    public static GroupJoinResult from(ResultUserReq req) {
        if (req == null) {
            return new GroupJoinResult(GroupJoinResultType.GroupJoinRejected, null);
        }
        // A result code matching no type leaves the rejected default.
        GroupJoinResultType type = GroupJoinResultType.GroupJoinRejected;
        for (GroupJoinResultType t : GroupJoinResultType.values()) {
            if (t.getIntValue() == req.getResult()) {
                type = t;
            }
        }
        ModelJoinPolicy model = req.getPolicy();
        // A policy is built only when the answer carries one, and the factory may also give null.
        // So getPolicy can be null for any type.
        IJoinPolicy policy = model == null ? null : JoinPolicyFactory.INSTANCE.getPolicy(model);
        return new GroupJoinResult(type, policy);
    }

    public GroupJoinResultType getType() {
        return mType;
    }

    /** The policy still to meet when the type is NeedNextProcess; may be null. */
    public IJoinPolicy getPolicy() {
        return mPolicy;
    }

    public void setPolicy(IJoinPolicy policy) {
        mPolicy = policy;
    }
}
