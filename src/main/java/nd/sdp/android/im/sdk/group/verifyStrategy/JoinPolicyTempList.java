/*
 * Maps one page of the template list response with Jackson ("count", "items"; unknown fields are
 * ignored). getTemplates turns each item into a GroupJoinPolicy.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;

/**
 * One page of the join policy templates the group server offers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinPolicyTempList {
    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    @JsonDeserialize(contentAs = ModelGroupJoinPolicy.class)
    private List<ModelGroupJoinPolicy> items;

    public JoinPolicyTempList() {
    }

    public int getCount() {
        return count;
    }

    public List<ModelGroupJoinPolicy> getItems() {
        // A missing "items" gives a new empty list on each call, so adding to it does not change
        // this object.
        return items == null ? new ArrayList<ModelGroupJoinPolicy>() : items;
    }

    /** The templates as join policies. */
    public List<GroupJoinPolicy> getTemplates() {
        List<GroupJoinPolicy> list = new ArrayList<>();
        // Each item gives exactly one template; a null item becomes a GroupJoinPolicy with no id
        // and empty lists.
        for (ModelGroupJoinPolicy model : getItems()) {
            GroupJoinPolicy policy = new GroupJoinPolicy();
            policy.setfromJoinPolicy(model);
            list.add(policy);
        }
        return list;
    }
}
