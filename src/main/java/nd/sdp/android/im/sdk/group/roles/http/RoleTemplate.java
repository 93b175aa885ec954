/*
 * Holds one role template, with its ID, display name and the roles it defines, bound by Jackson
 * from template_id, name and role_list; unknown keys are skipped.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleTemplate implements Serializable {
    @JsonProperty("template_id")
    private String templateId;
    @JsonProperty("name")
    private String name;
    /**
     * Each element is built as a RoleInfo, so a template's roles answer the same permission checks
     * as a group's roles.
     */
    @JsonProperty("role_list")
    @JsonDeserialize(contentAs = RoleInfo.class)
    private List<RoleInfo> roleList;

    public RoleTemplate() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns templateId, the value bound from template_id. The getter is JsonIgnore, so the key
     * comes from the field's annotation.
     */
    @JsonIgnore
    public String getId() {
        return templateId;
    }

    @JsonIgnore
    public String getName() {
        return name;
    }

    public void setId(String templateId) {
        this.templateId = templateId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RoleInfo> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<RoleInfo> roleList) {
        this.roleList = roleList;
    }
}
