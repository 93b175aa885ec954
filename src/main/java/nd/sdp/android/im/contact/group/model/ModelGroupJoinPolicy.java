/*
 * Describes a group join policy template from JSON: its template id, its name, a list of join
 * policies and a list of join conditions. Each list element is deserialized as the concrete model
 * type named in its annotation.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 说明:群加入策略的数据结构
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelGroupJoinPolicy {
    /**
     * Read through getId and written through setId, so the Java accessor name differs from the
     * JSON key template_id.
     */
    @JsonProperty("template_id") private String templateId;
    @JsonProperty("name") private String name;
    /**
     * contentAs makes Jackson build each element as ModelJoinPolicy instead of guessing the
     * element type.
     */
    @JsonProperty("policy_list") @JsonDeserialize(contentAs = ModelJoinPolicy.class) private List<ModelJoinPolicy> joinPolicys;
    @JsonProperty("condition_list") @JsonDeserialize(contentAs = ModelJoinCondition.class) private List<ModelJoinCondition> conditions;

    public ModelGroupJoinPolicy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore public String getId() {
        return templateId;
    }

    @JsonIgnore public String getName() {
        return name;
    }

    @JsonIgnore public List<ModelJoinPolicy> getJoinPolicys() {
        return joinPolicys;
    }

    @JsonIgnore public List<ModelJoinCondition> getConditions() {
        return conditions;
    }

    public void setId(String id) {
        this.templateId = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setJoinPolicys(List<ModelJoinPolicy> joinPolicys) {
        this.joinPolicys = joinPolicys;
    }

    public void setConditions(List<ModelJoinCondition> conditions) {
        this.conditions = conditions;
    }

}
