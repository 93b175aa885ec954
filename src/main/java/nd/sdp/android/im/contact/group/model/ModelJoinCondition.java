/*
 * Holds one join condition from JSON: an id and a map of string parameters.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * 说明:群加入Condition的数据结构
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelJoinCondition {
    @JsonProperty("id") private String id;
    /**
     * Stays null when the JSON has no param key.
     */
    @JsonProperty("param") private Map<String, String> param;

    public ModelJoinCondition() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public Map<String, String> getParam() {
        return param;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParam(Map<String, String> param) {
        this.param = param;
    }
}
