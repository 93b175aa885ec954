/*
 * Response wrapper that Jackson fills from a list response: "total" goes into the count and
 * "items" into a list of EntityGroup, with unknown keys ignored. getEntityGroup and setEntityGroup
 * read and write that total count, not a group.
 */
package nd.sdp.android.im.core.entityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EntityGroupInfo {
    @JsonProperty(value = "total")
    @JsonDeserialize(contentAs = Integer.class)
    private int total;

    @JsonProperty(value = "items")
    @JsonDeserialize(contentAs = EntityGroup.class)
    private List<EntityGroup> members;

    public EntityGroupInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getEntityGroup() {
        return total;
    }

    public void setEntityGroup(int total) {
        this.total = total;
    }

    /**
     * Null when the JSON has no items key; EntityGroupCom.getEntityGroup checks for that before
     * reading the first item.
     */
    public List<EntityGroup> getMembers() {
        return members;
    }

    public void setMembers(List<EntityGroup> members) {
        this.members = members;
    }
}
