/*
 * Holds one group join template. setfromJoinPolicy turns the server model's policies and
 * conditions into IJoinPolicy and IJoinCondition objects through the two factories, and
 * getSelectedPolicy picks the policy marked as selected. Both lists stay non-null after
 * construction and after every setter, because null input is replaced by an empty list. The
 * getters return the live lists, so changes a caller makes to them change this object.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.contact.group.model.ModelJoinCondition;
import nd.sdp.android.im.contact.group.model.ModelJoinPolicy;
import nd.sdp.android.im.contact.group.utils.JoinConditionFactory;
import nd.sdp.android.im.contact.group.utils.JoinPolicyFactory;

/**
 * How a group may be joined: a template (id, name) with its join policies and join conditions.
 */
public class GroupJoinPolicy implements Serializable {
    private static final long serialVersionUID = 1L;

    private String mId;
    private String mName;
    private List<IJoinPolicy> mJoinPolicys = new ArrayList<>();
    private List<IJoinCondition> mJoinConditions = new ArrayList<>();

    public GroupJoinPolicy() {
    }

    /** Takes template id, name, policies and conditions from the server's model (unknown ones are left out). */
    public void setfromJoinPolicy(ModelGroupJoinPolicy model) {
        // The lists are replaced before the null check, so a null model clears the old policies
        // and conditions but keeps the old id and name.
        mJoinPolicys = new ArrayList<>();
        mJoinConditions = new ArrayList<>();
        if (model == null) {
            return;
        }
        mId = model.getId();
        mName = model.getName();
        if (model.getJoinPolicys() != null) {
            for (ModelJoinPolicy p : model.getJoinPolicys()) {
                // Null entries, and models for which the factory returns null, are skipped, so the
                // lists can be shorter than the model's.
                IJoinPolicy policy = p == null ? null : JoinPolicyFactory.INSTANCE.getPolicy(p);
                if (policy != null) {
                    mJoinPolicys.add(policy);
                }
            }
        }
        if (model.getConditions() != null) {
            for (ModelJoinCondition c : model.getConditions()) {
                // Conditions are converted through JoinConditionFactory's getPolicy and skipped on
                // null in the same way.
                IJoinCondition condition = c == null ? null : JoinConditionFactory.INSTANCE.getPolicy(c);
                if (condition != null) {
                    mJoinConditions.add(condition);
                }
            }
        }
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public List<IJoinPolicy> getJoinPolicys() {
        return mJoinPolicys;
    }

    public void setJoinPolicys(List<IJoinPolicy> joinPolicys) {
        // A non-null list is kept as given, not copied, so later changes the caller makes to it
        // show up here.
        mJoinPolicys = joinPolicys == null ? new ArrayList<IJoinPolicy>() : joinPolicys;
    }

    public List<IJoinCondition> getJoinConditions() {
        return mJoinConditions;
    }

    public void setJoinConditions(List<IJoinCondition> joinConditions) {
        mJoinConditions = joinConditions == null ? new ArrayList<IJoinCondition>() : joinConditions;
    }

    /** Same as setJoinConditions. */
    public void setIJoinConditions(List<IJoinCondition> joinConditions) {
        setJoinConditions(joinConditions);
    }

    /** The first selected policy; null when none is selected. */
    public IJoinPolicy getSelectedPolicy() {
        // Only the first match counts: if policies 2 and 3 are both selected, policy 2 is
        // returned.
        for (IJoinPolicy policy : mJoinPolicys) {
            if (policy.isSelected()) {
                return policy;
            }
        }
        return null;
    }
}
