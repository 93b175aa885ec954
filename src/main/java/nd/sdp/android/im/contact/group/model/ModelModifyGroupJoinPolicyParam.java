/*
 * Builds the body for changing a group's join policy: a template id, a list of policy params and a
 * list of condition params. setFromJoinStrategy fills all three from a GroupJoinPolicy. With field
 * auto-detection turned off, only members that are explicitly annotated reach the JSON. Getters
 * carry @JsonIgnore, so the output uses the field names template_id, policy_list and
 * condition_list.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

/**
 * 说明:修改群加入策略接口post的数据结构
 *
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelModifyGroupJoinPolicyParam {
    @JsonProperty("template_id") private String templateId;
    /**
     * Filled by setFromJoinStrategy with exactly one element.
     */
    @JsonProperty("policy_list") @JsonDeserialize(contentAs = ModifyJoinPolicyParam.class) private List<ModifyJoinPolicyParam> joinPolicys;
    @JsonProperty("condition_list") @JsonDeserialize(contentAs = ModifyJoinConditionParam.class) private List<ModifyJoinConditionParam> conditions;

    public ModelModifyGroupJoinPolicyParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore public String getId() {
        return templateId;
	}

	@JsonIgnore public List<ModifyJoinPolicyParam> getJoinPolicys() {
        return joinPolicys;
    }

    @JsonIgnore public List<ModifyJoinConditionParam> getConditions() {
        return conditions;
    }

	public void setId(String id) {
        this.templateId = id;
    }

	public void setJoinPolicys(List<ModifyJoinPolicyParam> joinPolicys) {
        this.joinPolicys = joinPolicys;
    }

	public void setConditions(List<ModifyJoinConditionParam> conditions) {
        this.conditions = conditions;
    }

	/**
	 * Precondition: the strategy is non-null and holds exactly one join policy, and that policy is
	 * selected; otherwise an Exception is thrown and nothing is changed. On success the id and
	 * both lists are replaced, not merged. For example, one selected policy and two conditions
	 * give one policy param and two condition params, in the strategy's order.
	 */
	public void setFromJoinStrategy(GroupJoinPolicy joinStrategy) throws Exception {
		if (joinStrategy == null || joinStrategy.getJoinPolicys().size() != 1 || !joinStrategy.getJoinPolicys().get(0).isSelected()) {
			throw new Exception("joinStrategy is Legal! JoinPolicy must be single and seleted!");
		} else {
			setId(joinStrategy.getId());

			List<ModifyJoinPolicyParam> joinPolicyParams = new ArrayList<ModifyJoinPolicyParam>();
			ModifyJoinPolicyParam joinPolicyParam;
			// After the size check this loop runs exactly once; the policy's type value becomes
			// the id and toParam supplies the parameter map.
			for (IJoinPolicy joinPolicy : joinStrategy.getJoinPolicys()) {
				joinPolicyParam = new ModifyJoinPolicyParam();
				joinPolicyParam.setId(joinPolicy.getType().getValue());
				joinPolicyParam.setParam(joinPolicy.toParam());
				joinPolicyParams.add(joinPolicyParam);
			}
			setJoinPolicys(joinPolicyParams);

			List<ModifyJoinConditionParam> joinConditionParams = new ArrayList<ModifyJoinConditionParam>();
			ModifyJoinConditionParam joinConditionParam;
			// Conditions have no count limit; when there are none, an empty list is stored rather
			// than null.
			for (IJoinCondition joinCondition : joinStrategy.getJoinConditions()) {
				joinConditionParam = new ModifyJoinConditionParam();
				joinConditionParam.setId(joinCondition.getType().getValue());
				joinConditionParam.setParam(joinCondition.toParam());
				joinConditionParams.add(joinConditionParam);
			}
			setConditions(joinConditionParams);
		}
	}
}
