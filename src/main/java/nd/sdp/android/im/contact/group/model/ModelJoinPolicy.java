/*
 * Holds one join policy from JSON: an id plus two string maps, policy and param, each read from
 * its own key.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * 说明:群加入策略的数据结构
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelJoinPolicy {
    @JsonProperty("id") private String id;
    /**
     * Kept separate from param; both are null when their JSON keys are missing.
     */
    @JsonProperty("policy") private Map<String, String> policy;
    @JsonProperty("param") private Map<String, String> param;

    public ModelJoinPolicy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public Map<String, String> getPolicy() {
        return policy;
    }

    public Map<String, String> getParam() {
        return param;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPolicy(Map<String, String> policy) {
        this.policy = policy;
    }

    public void setParam(Map<String, String> param) {
        this.param = param;
    }
}
